/*
 * Form request whose body is built from three GetCodeActivity fields each time Volley asks for
 * parameters. userKey, deviceId and userName must therefore be set before the request is queued.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for "/getCode". Sends the user key, device id and user name, with no KEY_DATA payload,
 * like the "/getAccounts" request (AccountInfoRequest).
 */
class GetCodeRequest extends com.android.volley.toolbox.StringRequest {
    final GetCodeActivity activity;

    GetCodeRequest(GetCodeActivity owner, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // No headers are overridden, so everything this request sends goes in the body.
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_USERNAME", activity.userName);
        return params;
    }
}
