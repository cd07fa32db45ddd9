package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ResellerAddRequest extends b.b.a.a.l {

    final ResellerAddActivity activity;

    ResellerAddRequest(ResellerAddActivity activity, int method, String url, b.b.a.s.b_2<String> listener, b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> h() {
        // Every request carries the user key, the device id and the fixed option "pin_len".
        Map<String, String> map = new HashMap<>();

        map.put("KEY_USERKEY", activity.userKey);

        map.put("KEY_DEVICE", activity.deviceId);

        map.put("KEY_OPTION", "pin_len");

        return map;
    }

}
