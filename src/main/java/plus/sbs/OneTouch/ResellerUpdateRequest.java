/*
 * Form request that sends ResellerEditActivity's userKey, deviceId and encryptedPayload; the reply
 * goes to the listeners given to the constructor, such as ResellerUpdateResponseListener and
 * ResellerUpdateErrorListener.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ResellerUpdateRequest extends com.android.volley.toolbox.StringRequest {
    final ResellerEditActivity activity;

    ResellerUpdateRequest(ResellerEditActivity activity, int method, String url, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    /**
     * Form fields for the request. The values are read from the activity each time getParams() runs, not
     * when the request is built.
     */
    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String>  params = new HashMap<String, String>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        // encryptedPayload must already be set on the activity before the request is sent; nothing
        // is encrypted here.
        params.put("KEY_DATA", activity.encryptedPayload);

        return params;
    }
}
