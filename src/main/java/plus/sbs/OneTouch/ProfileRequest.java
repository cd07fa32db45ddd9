/*
 * String request for profile updates whose form parameters are the user key, the device id and the
 * update payload. These are read from the activity when Volley builds the request body, so those
 * fields need their final values by then.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ProfileRequest extends com.android.volley.toolbox.StringRequest {
    final ProfileActivity activity;

    ProfileRequest(ProfileActivity activity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.updateRequestPayload);
        return params;
    }
}
