package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose form fields carry the report call's user key, device id and encrypted body.
 */
class DailyReportRequest extends com.android.volley.toolbox.StringRequest {
    final ReportDailyActivity activity;

    DailyReportRequest(ReportDailyActivity a, int n, String s, com.android.volley.Response.Listener b2, com.android.volley.Response.ErrorListener a2) {

        super(n, s, b2, a2);
        activity = a;

    }

    @Override
    protected Map<String, String> getParams() {

        HashMap<String, String> params = new HashMap<String, String>();

        final String userKey = activity.userKey;
        final String deviceId = activity.deviceId;
        final String encryptedMessage = activity.payload;

        //Add the data you'd like to send to the server.
        params.put("KEY_USERKEY", userKey);
        params.put("KEY_DEVICE", deviceId);
        params.put("KEY_DATA", encryptedMessage);

        return params;
    }
}
