/*
 * Volley string request whose form body is built from the owning EPinActivity when Volley asks for
 * params, sending activity.serviceId as KEY_SID, activity.ecard as KEY_EPIN and activity.number as
 * KEY_NUMBER, so these fields must be set before the request is sent.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class EPinRequest extends com.android.volley.toolbox.StringRequest {
    final EPinActivity activity;

    EPinRequest(EPinActivity activity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_SID",activity.serviceId);
        params.put("KEY_EPIN",activity.ecard);
        params.put("KEY_NUMBER", activity.number);
        return params;
    }
}
