/*
 * Volley string request whose form parameters are read from the access logs activity's userKey,
 * deviceId and response fields.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class AccessLogsRequest extends com.android.volley.toolbox.StringRequest {

	final AccessLogsActivity activity;

	AccessLogsRequest(AccessLogsActivity accessLogsActivity, int method, String url,
			com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = accessLogsActivity;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("KEY_USERKEY", activity.userKey);
		params.put("KEY_DEVICE", activity.deviceId);
		params.put("KEY_DATA", activity.response);
		return params;
	}
}
