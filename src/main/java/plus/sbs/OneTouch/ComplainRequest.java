/*
 * Volley string request that sends a complaint as form parameters: the static user key held by
 * ComplainActivity plus the activity's device id and payload.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ComplainRequest extends com.android.volley.toolbox.StringRequest {
    final ComplainActivity activity;

    ComplainRequest(ComplainActivity complainActivity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = complainActivity;
    }

    /**
     * Volley calls getParams while building the request body, so the three values are read from
     * the activity at send time, not at construction.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", ComplainActivity.userKey);
        params.put("KEY_DEVICE", this.activity.deviceId);
        params.put("KEY_DATA", this.activity.payload);
        return params;
    }
}
