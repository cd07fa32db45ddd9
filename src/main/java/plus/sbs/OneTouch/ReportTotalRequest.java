/*
 * Volley string request for ReportTotalActivity whose form parameters come from that activity's
 * fields.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Report totals request; in the map from getParams(), KEY_USERKEY is filled from activity.userKey.
 */
class ReportTotalRequest extends com.android.volley.toolbox.StringRequest
{
    final ReportTotalActivity activity;

    ReportTotalRequest(ReportTotalActivity reporttotalactivity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener)
    {
        super(method, url, listener, errorlistener);
        activity = reporttotalactivity;
    }

    /**
     * Volley asks for these params when it builds a POST or PUT body, so the activity's field
     * values at that moment are sent, not the values it had when the request was built.
     */
    @Override
    protected Map<String, String> getParams()
    {
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("KEY_USERKEY", activity.userKey);
        hashmap.put("KEY_DEVICE", activity.deviceId);
        // Carries the activity's encryptedPayload, with deviceId sent beside it.
        hashmap.put("KEY_DATA", activity.encryptedPayload);
        return hashmap;
    }
}
