package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class MainRequest extends b.b.a.a.l {
    final MainActivity activity;

    MainRequest(MainActivity owner, int i, String str, b.b.a.s.b_2 response, b.b.a.s.a_2 error) {
        super(i, str, response, error);
        this.activity = owner;
    }

    @Override
    protected Map<String, String> h() {
        // No KEY_USERKEY is sent here, only the device id and selectedCode.
        Map<String, String> params = new HashMap<>();
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.selectedCode);
        return params;
    }
}
