/*
 * Volley string request that posts the activity's user key and device id with the option
 * "pin_len". The values are read from PinActivity when Volley builds the body, so they must be set
 * before the request is sent.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class PinRequest extends com.android.volley.toolbox.StringRequest {
    final PinActivity pinActivity;

    PinRequest(PinActivity pinActivity, final int method, final String url, final com.android.volley.Response.Listener<String> stringListener, final com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, stringListener, errorListener);
        this.pinActivity = pinActivity;
    }

    @Override
    protected Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", pinActivity.userKey);
        params.put("KEY_DEVICE", pinActivity.deviceId);
        params.put("KEY_OPTION", "pin_len");
        return params;
    }
}
