package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class HistoryReceiveRequest extends b.b.a.a.l {

    final HistoryReceiveActivity activity;

    HistoryReceiveRequest(HistoryReceiveActivity activity,int method, String url, b.b.a.s.b_2<String> listener, b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> h() {
        // Every request sends the user key, the device id, and the activity's response string
        // under KEY_DATA.
        Map<String, String> map = new HashMap<>();

        map.put("KEY_USERKEY", activity.userKey);

        map.put("KEY_DEVICE", activity.deviceId);

        map.put("KEY_DATA", activity.response);

        return map;
    }
}
