/*
 * Volley string request whose form parameters are the activity's userKey, deviceId and response
 * fields, sent as KEY_USERKEY, KEY_DEVICE and KEY_DATA.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class HistoryReceiveRequest extends com.android.volley.toolbox.StringRequest {

    final HistoryReceiveActivity activity;

    HistoryReceiveRequest(HistoryReceiveActivity activity,int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // The map is built on each call from the activity's current field values, not from values
        // captured when the request was constructed.
        Map<String, String> map = new HashMap<>();

        map.put("KEY_USERKEY", activity.userKey);

        map.put("KEY_DEVICE", activity.deviceId);

        map.put("KEY_DATA", activity.response);

        return map;
    }
}
