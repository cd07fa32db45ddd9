/*
 * Builds the POST form for the resellers list: the user key, the device id and the activity's
 * response payload under KEY_DATA.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ResellersRequest extends com.android.volley.toolbox.StringRequest {
final ResellersActivity activity;

    ResellersRequest(ResellersActivity activity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // userKey is read from a static field on ResellersActivity, while deviceId and response
        // come from this instance.
        params.put("KEY_USERKEY", ResellersActivity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        // Whatever activity.response holds when Volley builds the body is sent as KEY_DATA.
        params.put("KEY_DATA", activity.response);
        return params;
    }
}
