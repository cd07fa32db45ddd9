/*
 * String request for NewRequestForPackActivity2 that sends the activity's userKey, deviceId and
 * amountResponse as form fields. Volley reads these through getParams when it builds the body, so
 * the fields must be set before the request is dispatched.
 */
package plus.sbs.OneTouch;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PackStatusRequest extends StringRequest {
    final NewRequestForPackActivity2 owner;
    PackStatusRequest(NewRequestForPackActivity2 owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("KEY_USERKEY", this.owner.userKey);
        map.put("KEY_DEVICE", this.owner.deviceId);
        map.put("KEY_DATA", this.owner.amountResponse);
        return map;
    }
}
