/*
 * Form request carrying SecondActivity's userKey, deviceId and userName as three fields; the
 * responses go to whatever listeners the caller passes in.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class SecondLogoutRequest extends com.android.volley.toolbox.StringRequest {
    /**
     * getParams() reads this activity when the request is sent, so its three fields must be set
     * before the request is queued.
     */
    final SecondActivity activity;

    SecondLogoutRequest(SecondActivity activity, int method, String url, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    /**
     * Form fields for the request. The values are read from the activity each time getParams() runs,
     * including the plain userName.
     */
    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String>  params = new HashMap<String, String>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_USERNAME", activity.userName);

        return params;
    }
}
