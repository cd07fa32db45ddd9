/*
 * Builds the amount request of NewRequestInterFlActivity3, which sends the user key, the device id
 * and the amount list payload. The reply and any failure go to the listeners given at
 * construction.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * The three values are read from the activity each time getParams() builds the map, not when the request
 * is constructed.
 */
class NewRequestInterFlAmountRequest extends com.android.volley.toolbox.StringRequest {
    final NewRequestInterFlActivity3 activity;

    /**
     * The listener is a raw Response.Listener and is passed to StringRequest unchanged.
     */
    NewRequestInterFlAmountRequest(NewRequestInterFlActivity3 owner, int method, String url, com.android.volley.Response.Listener response, com.android.volley.Response.ErrorListener error) {
        super(method, url, response, error);
        this.activity = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // A new map is built on every call, and all three fields must be set on the activity
        // before the request is queued.
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        // KEY_DATA carries amountListPayload as a single string.
        params.put("KEY_DATA", activity.amountListPayload);
        return params;
    }
}
