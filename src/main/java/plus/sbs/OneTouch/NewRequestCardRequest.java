/*
 * Volley string request for the card screen that sends three form fields: the user key, the device
 * id and the encrypted data, each read from the activity.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class NewRequestCardRequest extends com.android.volley.toolbox.StringRequest {
    final NewRequestCardActivity activity;
    NewRequestCardRequest(NewRequestCardActivity activity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method,url,listener,errorListener);
        this.activity=activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley reads these fields when it builds the request body, not when the request is
        // constructed, so encryptedData must already be set by then.
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encryptedData);
        return params;
    }
}
