/*
 * A Volley string request for the reseller report. Its form fields are the activity's user key,
 * device id and payload. They are read from the activity when Volley calls getParams, not when the
 * request is built.
 */
package plus.sbs.OneTouch;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ReportResellerRequest extends StringRequest
{
    final ReportResellerActivity activity;

    ReportResellerRequest(ReportResellerActivity paramReportResellerActivity, int method, String url, Response.Listener<String> paramListener, Response.ErrorListener paramErrorListener)
    {
        super(method, url, paramListener, paramErrorListener);
        this.activity = paramReportResellerActivity;
    }

    @Override
    protected Map<String, String> getParams()
    {
        // Volley sends this map as the form body only for methods that carry one, such as POST.
        HashMap localHashMap = new HashMap();
        localHashMap.put("KEY_USERKEY", this.activity.userKey);
        localHashMap.put("KEY_DEVICE", this.activity.deviceId);
        localHashMap.put("KEY_DATA", this.activity.payload);
        return localHashMap;
    }
}
