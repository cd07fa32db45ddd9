/*
 * Volley string request for the rate screen. Its form body carries the activity's user key, device
 * id and encrypted payload. Volley reads these fields when it builds the body, not at
 * construction, so it sends the values held at that moment.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class RateRequest extends com.android.volley.toolbox.StringRequest {
    final RateActivity activity;

    RateRequest(final RateActivity activity, final int method, final String url, final com.android.volley.Response.Listener listener, final com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        final Map<String, String> hashMap = new HashMap<>();
        hashMap.put("KEY_USERKEY", this.activity.userKey);
        hashMap.put("KEY_DEVICE", this.activity.deviceId);
        hashMap.put("KEY_DATA", this.activity.encryptedPayload);
        return hashMap;
    }
}
