/*
 * StringRequest that sends the operator list form of NewRequestInterFlActivity2. Volley calls
 * getParams when it builds the body, which it does for POST or PUT requests.
 */
package plus.sbs.OneTouch;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Operator list request ("/intOptList"); the form carries the user key, the device id and the
 * encrypted operator list query.
 */
class InterFlParamsRequest extends StringRequest {
    final NewRequestInterFlActivity2 activity;

    InterFlParamsRequest(NewRequestInterFlActivity2 activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // The activity fields are read when Volley builds the body, not at construction, so they
        // must be set before the request goes out.
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.operatorListResponse);
        return params;
    }
}
