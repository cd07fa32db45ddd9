/*
 * Volley string request for the reseller payment history that sends the user key, device id and
 * data string taken from ResellerPaymentHistoryActivity.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ResellerPaymentHistoryRequest extends com.android.volley.toolbox.StringRequest {

    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryRequest(ResellerPaymentHistoryActivity resellerPaymentHistoryActivity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = resellerPaymentHistoryActivity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> myMap = new HashMap<>();

        myMap.put("KEY_USERKEY", activity.userKey);
        myMap.put("KEY_DEVICE", activity.deviceId);
        myMap.put("KEY_DATA", activity.response);

        return myMap;
    }
}
