/*
 * Volley string request whose form parameters are three values read from the bill-pay activity:
 * its user key, its device id and its encrypted payload.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class BillPayRequest extends com.android.volley.toolbox.StringRequest {
    final NewRequestBillPayActivity activity;

    BillPayRequest(NewRequestBillPayActivity activity, int num, String str,
                   com.android.volley.Response.Listener<String> strResponce, com.android.volley.Response.ErrorListener errorResponce) {
        super(num, str, strResponce, errorResponce);

        this.activity = activity;

    }

    /**
     * Volley calls getParams when it builds the request body, so the activity fields are read at
     * that moment rather than at construction, and each call returns a new map.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("KEY_USERKEY", activity.userKey);
        postParam.put("KEY_DEVICE", activity.deviceId);
        postParam.put("KEY_DATA", activity.encryptedData);

        return postParam;
    }
}
