package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class PinActivityRequest extends b.b.a.a.l {
    final PinActivity activity;

    PinActivityRequest(PinActivity activity, int method, String url, b.b.a.s.b_2<String> listener, b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);

        this.activity = activity;

    }

    @Override
    protected Map<String, String> h() {
        Map<String, String> mapData = new HashMap<>();

        mapData.put("KEY_USERKEY", activity.userKey);
        mapData.put("KEY_DEVICE", activity.deviceId);
        mapData.put("KEY_DATA", activity.encryptedPayload);

        return mapData;
    }
}
