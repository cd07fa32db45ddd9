/*
 * Volley string request that posts KEY_USERKEY, KEY_DEVICE and KEY_DATA, taken from the userKey,
 * deviceId and requestPayload of its NewRequestInterFlActivity3 owner. The values are read when
 * Volley asks for the body, not when the request is constructed.
 */
package plus.sbs.OneTouch;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class NewRequestInterFl3Request extends StringRequest {
    final NewRequestInterFlActivity3 owner;

    NewRequestInterFl3Request(NewRequestInterFlActivity3 owner, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", owner.userKey);
        params.put("KEY_DEVICE", owner.deviceId);
        params.put("KEY_DATA", owner.requestPayload);
        return params;
    }
}
