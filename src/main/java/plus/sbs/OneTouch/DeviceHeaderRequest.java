/*
 * StringRequest whose only change is its header map. Each time Volley asks for headers, a new map
 * is built holding a single KEY_DEVICE entry taken from FakeActivity.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Start-up request for "/sTart". No key exists yet, so nothing is encrypted: the device id is sent
 * as the KEY_DEVICE header, read from the activity when the request goes out.
 */
class DeviceHeaderRequest extends com.android.volley.toolbox.StringRequest {
    final FakeActivity activity;

    DeviceHeaderRequest(FakeActivity activity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        // No other header is added, so FakeActivity.deviceId must be set before the request is
        // queued.
        Map<String, String> headers = new HashMap<>();
        headers.put("KEY_DEVICE", this.activity.deviceId);
        return headers;
    }
}
