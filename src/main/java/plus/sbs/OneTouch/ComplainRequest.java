package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for a complaint; it sends the user key, device id and payload as form fields.
 */
class ComplainRequest extends b.b.a.a.l {
    final ComplainActivity activity;

    ComplainRequest(ComplainActivity complainActivity, int method, String url, b.b.a.s.b_2 listener, b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = complainActivity;
    }

    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", ComplainActivity.userKey);
        params.put("KEY_DEVICE", this.activity.deviceId);
        params.put("KEY_DATA", this.activity.payload);
        return params;
    }
}
