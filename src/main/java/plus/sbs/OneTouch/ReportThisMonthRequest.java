package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * The map is built from the activity fields whenever getParams() is called, so it carries whatever
 * encryptedPayload holds then.
 */
class ReportThisMonthRequest extends com.android.volley.toolbox.StringRequest {
    final ReportThisMonthActivity activity;

    ReportThisMonthRequest(ReportThisMonthActivity owner, int method, String url, com.android.volley.Response.Listener response, com.android.volley.Response.ErrorListener error) {
        super(method, url, response, error);
        this.activity = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encryptedPayload);
        return params;
    }
}
