/*
 * A Volley StringRequest for the payment-history screen; Volley reads getParams() when it builds a
 * POST or PUT body.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class HistoryPaymentRequest extends com.android.volley.toolbox.StringRequest {
    final HistoryPaymentActivity activity;

    HistoryPaymentRequest(HistoryPaymentActivity owner, int i, String str, com.android.volley.Response.Listener response, com.android.volley.Response.ErrorListener error) {
        super(i, str, response, error);
        this.activity = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // The user key and device id are read from the activity at send time, so changes made
        // after construction are still sent.
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        // KEY_DATA sends the activity field named response, read when getParams() builds the map.
        params.put("KEY_DATA", activity.response);
        return params;
    }
}
