package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Form request for the reseller list.
 */
class ResellersRequest extends b.b.a.a.l {
final ResellersActivity activity;

    ResellersRequest(ResellersActivity activity, int method, String url, b.b.a.s.b_2 listener, b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }
    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        // userKey comes from a static field on ResellersActivity; deviceId and response come from
        // this instance.
        params.put("KEY_USERKEY", ResellersActivity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.response);
        return params;
    }
}
