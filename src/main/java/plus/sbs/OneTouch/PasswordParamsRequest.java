/*
 * Volley string request for the password screen whose form parameters carry the user key, device
 * id and data taken from the activity.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class PasswordParamsRequest extends com.android.volley.toolbox.StringRequest {
    final PasswordActivity activity;

    PasswordParamsRequest(PasswordActivity passwordActivity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        activity = passwordActivity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.response);
        return params;
    }
}
