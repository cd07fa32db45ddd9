/*
 * Volley string request for the thirty-day report. It posts the activity's user key, device id and
 * encrypted payload as form parameters. Volley reads them from the activity when it builds the
 * body, so encryptedPayload must be set before the request is sent.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ReportThirtyDayRequest extends com.android.volley.toolbox.StringRequest {
    final ReportThirtyDayActivity activity;

    ReportThirtyDayRequest(final ReportThirtyDayActivity activity, final int method, final String url, final com.android.volley.Response.Listener listener, final com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        final Map<String, String> hashMap = new HashMap<>();
        hashMap.put("KEY_USERKEY", this.activity.userKey);
        hashMap.put("KEY_DEVICE", this.activity.deviceId);
        hashMap.put("KEY_DATA", this.activity.encryptedPayload);
        return hashMap;
    }
}
