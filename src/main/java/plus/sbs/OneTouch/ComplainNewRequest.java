package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ComplainNewRequest extends com.android.volley.toolbox.StringRequest {
    final ComplainNewActivity activity;

    ComplainNewRequest(ComplainNewActivity activity, int method, String url, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    /**
     * Form fields for the request. The payload is taken from the activity as it is each time getParams()
     * runs.
     */
    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String>  params = new HashMap<String, String>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.payload);

        return params;
    }

}
