/*
 * Volley string request that sends the activity's userKey and deviceId as form parameters,
 * together with a fixed KEY_OPTION of "pin_len".
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ResellerAddRequest extends com.android.volley.toolbox.StringRequest {

    final ResellerAddActivity activity;

    ResellerAddRequest(ResellerAddActivity activity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();

        map.put("KEY_USERKEY", activity.userKey);

        map.put("KEY_DEVICE", activity.deviceId);

        // The option is a constant, so every request built by this class asks for the same option
        // whatever the caller.
        map.put("KEY_OPTION", "pin_len");

        return map;
    }

}
