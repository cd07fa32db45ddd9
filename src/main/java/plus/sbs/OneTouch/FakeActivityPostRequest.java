/*
 * A Volley string request whose form body carries FakeActivity's deviceId under KEY_DEVICE and
 * pendingValue under KEY_DATA.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class FakeActivityPostRequest extends com.android.volley.toolbox.StringRequest {
    final FakeActivity activity;
    FakeActivityPostRequest(FakeActivity activity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley calls getParams while building the request body, so both fields are read at send
        // time rather than when the request is constructed.
        Map<String, String> params = new HashMap<>();
        params.put("KEY_DEVICE", this.activity.deviceId);
        params.put("KEY_DATA", this.activity.pendingValue);
        return params;
    }
}
