package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * SMS order request; in the map from getParams(), KEY_DATA is filled from activity.response.
 */
class SmsRequest extends com.android.volley.toolbox.StringRequest
{
    final NewRequestSmsActivity activity;

    SmsRequest(NewRequestSmsActivity newrequestsmsactivity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener)
    {
        super(method, url, listener, errorlistener);
        activity = newrequestsmsactivity;
    }

    @Override
    protected Map<String, String> getParams()
    {
        // Values are read when getParams() runs, not when the request is built.
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("KEY_USERKEY", activity.userKey);
        hashmap.put("KEY_DEVICE", activity.deviceId);
        hashmap.put("KEY_DATA", activity.response);
        return hashmap;
    }
}
