package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class SecondActivityRequest extends b.b.a.a.l {
    final SecondActivity activity;

    SecondActivityRequest(SecondActivity activity, int method, String url, b.b.a.s.b_2<String> listener, b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);

        this.activity = activity;

    }

    /**
     * Builds the three pairs from the activity's fields each time it is called, so later changes
     * to those fields are picked up.
     */
    @Override
    protected Map<String, String> h() {
        Map<String, String> mapData = new HashMap<>();

        mapData.put("KEY_USERKEY", activity.userKey);
        mapData.put("KEY_DEVICE", activity.deviceId);
        mapData.put("KEY_USERNAME", activity.userName);

        return mapData;
    }
}
