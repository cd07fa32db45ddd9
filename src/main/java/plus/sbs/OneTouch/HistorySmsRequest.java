/*
 * String request for SMS history that sends the static user key, the activity's device id and its
 * encrypted payload as form parameters. These are read when Volley builds the body, not at
 * construction, so the activity fields must be set by that time.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class HistorySmsRequest extends com.android.volley.toolbox.StringRequest {
    final HistorySMSActivity activity;

    HistorySmsRequest(HistorySMSActivity activity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", HistorySMSActivity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.response);
        return params;
    }
}
