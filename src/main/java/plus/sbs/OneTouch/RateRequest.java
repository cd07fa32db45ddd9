package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class RateRequest extends b.b.a.a.l {
    final RateActivity activity;

    RateRequest(final RateActivity activity, final int method, final String url, final b.b.a.s.b_2 listener, final b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Form fields are read from the activity when the map is built, so encryptedPayload must be
     * set before this runs.
     */
    @Override
    protected Map<String, String> h() {
        final Map<String, String> hashMap = new HashMap<>();
        hashMap.put("KEY_USERKEY", this.activity.userKey);
        hashMap.put("KEY_DEVICE", this.activity.deviceId);
        hashMap.put("KEY_DATA", this.activity.encryptedPayload);
        return hashMap;
    }
}
