/*
 * Keeps NewRequestForPackActivity1 so the form values are taken from it when Volley asks for them,
 * not when the request is created.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Pack screen's operator list request; the map from getParams() carries user key, device id and the encrypted request.
 */
class PackOperatorListRequest extends com.android.volley.toolbox.StringRequest
{
    final NewRequestForPackActivity1 activity;

    PackOperatorListRequest(NewRequestForPackActivity1 newrequestforpackactivity1, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener)
    {
        super(method, url, listener, errorlistener);
        activity = newrequestforpackactivity1;
    }

    @Override
    protected Map<String, String> getParams()
    {
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("KEY_USERKEY", activity.userKey);
        hashmap.put("KEY_DEVICE", activity.deviceId);
        // encryptedRequest must be set before the request is queued; otherwise KEY_DATA carries
        // whatever the field holds, which may be null.
        hashmap.put("KEY_DATA", activity.encryptedRequest);
        return hashmap;
    }
}
