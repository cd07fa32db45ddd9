/*
 * Volley string request for PinActivity whose form parameters are the activity's user key, device
 * id and encrypted payload.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class PinActivityRequest extends com.android.volley.toolbox.StringRequest {
    final PinActivity activity;

    PinActivityRequest(PinActivity activity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.activity = activity;

    }

    /**
     * Volley calls this when it builds the body of a POST or PUT. The three activity fields are
     * read at send time, so they must be set before the request is queued.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> mapData = new HashMap<>();

        mapData.put("KEY_USERKEY", activity.userKey);
        mapData.put("KEY_DEVICE", activity.deviceId);
        mapData.put("KEY_DATA", activity.encryptedPayload);

        return mapData;
    }
}
