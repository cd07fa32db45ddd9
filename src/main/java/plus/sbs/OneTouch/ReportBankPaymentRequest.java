/*
 * Volley string request for ReportBankPaymentActivity that sends the activity's userKey, deviceId
 * and userName as form parameters, read from the activity when Volley builds the body.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ReportBankPaymentRequest extends com.android.volley.toolbox.StringRequest {

    final ReportBankPaymentActivity reportBankPaymentActivity;

    ReportBankPaymentRequest(ReportBankPaymentActivity reportBankPaymentActivity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {

        super(method, url, listener, errorListener);

        this.reportBankPaymentActivity = reportBankPaymentActivity;
    }

    // request parameters
    @Override
    protected Map<String, String> getParams() {

        // Volley form-encodes this map as the body of POST and PUT requests, so with method 1
        // (POST) these are body fields, not HTTP headers.
        Map<String, String> header = new HashMap<>();

        header.put("KEY_USERKEY", reportBankPaymentActivity.userKey);
        header.put("KEY_DEVICE", reportBankPaymentActivity.deviceId);
        header.put("KEY_USERNAME", reportBankPaymentActivity.userName);

        return header;
    }
}
