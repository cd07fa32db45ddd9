/*
 * Builds the POST form for the three-month report request: the user key, the device id and the
 * encrypted payload, each taken from ReportThreeMonthActivity.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Form request for the three-month report. Values are read from the activity each time getParams() runs.
 */
class ReportThreeMonthRequest extends com.android.volley.toolbox.StringRequest {
    final ReportThreeMonthActivity activity;

    ReportThreeMonthRequest(ReportThreeMonthActivity activity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The three keys form the whole request body; the URL, method and listeners come from the
        // constructor.
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encryptedPayload);
        return params;
    }

}
