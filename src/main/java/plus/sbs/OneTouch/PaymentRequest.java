/*
 * String request for PaymentReqActivity. Its form body is built from the activity's userKey,
 * deviceId and response fields when Volley calls getParams, so those fields must be filled before
 * the request is queued.
 */
package plus.sbs.OneTouch;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PaymentRequest extends StringRequest {
    final PaymentReqActivity owner;

    PaymentRequest(PaymentReqActivity owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("KEY_USERKEY", this.owner.userKey);
        map.put("KEY_DEVICE", this.owner.deviceId);
        map.put("KEY_DATA", this.owner.response);
        return map;
    }
}
