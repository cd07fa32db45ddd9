package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class PasswordParamsRequest extends b.b.a.a.l {
    final PasswordActivity activity;

    PasswordParamsRequest(PasswordActivity passwordActivity, int method, String url, b.b.a.s.b_2<String> listener, b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        activity = passwordActivity;
    }

    /**
     * Form fields posted with the request. Values are read from the activity when this method
     * runs, not when the request is built.
     */
    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.response);
        return params;
    }
}
