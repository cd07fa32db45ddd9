package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Form request for the FL screen. Parameters are read from the activity each time getParams() runs, not
 * when the request is built.
 */
class NewRequestFlRequest extends com.android.volley.toolbox.StringRequest {
    final NewRequestFlActivity activity;

    NewRequestFlRequest(NewRequestFlActivity activity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        // KEY_DATA carries the activity's encryptedRequest as it stands when getParams() runs.
        params.put("KEY_DATA", activity.encryptedRequest);
        return params;
    }

}
