/*
 * Volley string request whose body holds the owner activity's userKey and deviceId, plus its
 * encryptedBody under KEY_DATA. Volley reads these values when it builds the body, so they must be
 * set before the request is queued.
 */
package plus.sbs.OneTouch;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ReportLastMonthRequest extends StringRequest {
    final ReportLastMonthActivity owner;

    ReportLastMonthRequest(ReportLastMonthActivity owner, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", owner.userKey);
        params.put("KEY_DEVICE", owner.deviceId);
        params.put("KEY_DATA", owner.encryptedBody);
        return params;
    }
}
