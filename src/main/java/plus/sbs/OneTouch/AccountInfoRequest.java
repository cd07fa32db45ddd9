/*
 * A Volley StringRequest for the account-info screen; the constructor passes the HTTP method, URL
 * and callbacks through to StringRequest.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class AccountInfoRequest extends com.android.volley.toolbox.StringRequest {
    final AccountInfoActivity activity;

    AccountInfoRequest(AccountInfoActivity owner, int i, String str, com.android.volley.Response.Listener response, com.android.volley.Response.ErrorListener error) {
        super(i, str, response, error);
        this.activity = owner;
    }

    /**
     * Volley calls this when building a POST or PUT body, so the activity's user key, device id
     * and user name are read at send time.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_USERNAME", activity.userName);
        return params;
    }
}
