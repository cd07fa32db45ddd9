/*
 * A Volley StringRequest for the main screen that sends the device id and the selected code as
 * KEY_DEVICE and KEY_DATA.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class MainRequest extends com.android.volley.toolbox.StringRequest {
    final MainActivity activity;

    MainRequest(MainActivity owner, int i, String str, com.android.volley.Response.Listener response, com.android.volley.Response.ErrorListener error) {
        super(i, str, response, error);
        this.activity = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // Both values are read from the activity when Volley asks for the parameters.
        Map<String, String> params = new HashMap<>();
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.selectedCode);
        return params;
    }
}
