/*
 * Volley string request for SecondActivity that sends the user key, device id and user name as
 * form parameters.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class SecondActivityRequest extends com.android.volley.toolbox.StringRequest {
    final SecondActivity activity;

    SecondActivityRequest(SecondActivity activity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.activity = activity;

    }

    /**
     * The map is built each time Volley asks for the body, so it holds the activity fields as they
     * are at send time, not at construction.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> mapData = new HashMap<>();

        mapData.put("KEY_USERKEY", activity.userKey);
        mapData.put("KEY_DEVICE", activity.deviceId);
        mapData.put("KEY_USERNAME", activity.userName);

        return mapData;
    }
}
