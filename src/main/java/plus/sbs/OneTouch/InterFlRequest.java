/*
 * Volley string request that posts three form fields read from its ReportMenu owner: userKey,
 * deviceId and reportData. Volley calls getParams when it builds the request body, so the owner's
 * fields must be set before the request is dispatched.
 */
package plus.sbs.OneTouch;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class InterFlRequest extends StringRequest {
    final ReportMenu owner;

    InterFlRequest(ReportMenu owner, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", owner.userKey);
        params.put("KEY_DEVICE", owner.deviceId);
        params.put("KEY_DATA", owner.reportData);
        return params;
    }
}
