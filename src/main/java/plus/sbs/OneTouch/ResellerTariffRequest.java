/*
 * Sends ResellerRateEditActivity's userKey, deviceId and tariffResponse as three form fields, read
 * from the activity at send time rather than copied when the request is built.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

class ResellerTariffRequest extends StringRequest {

    /**
     * getParams() reads its three field values from this activity, so they must be set before the
     * request is sent.
     */
    ResellerRateEditActivity activity;

    ResellerTariffRequest(ResellerRateEditActivity activity, int method, String url, Listener<String> listener, ErrorListener errorListener) {

        super(method, url, listener, errorListener);
        this.activity = activity;
    }
    /**
     * Sends user key, device id and the activity's tariffResponse as KEY_DATA, all read when getParams()
     * runs.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.tariffResponse);
        return params;
    }
}
