/*
 * Volley string request whose form fields are the rate activity's userKey, deviceId and
 * billResponse, read when Volley asks for the request body.
 */
package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class RateSyncRequest extends com.android.volley.toolbox.StringRequest {

	final RateActivity activity;

	RateSyncRequest(RateActivity rateActivity, int method, String url,
			com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = rateActivity;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("KEY_USERKEY", activity.userKey);
		params.put("KEY_DEVICE", activity.deviceId);
		params.put("KEY_DATA", activity.billResponse);
		return params;
	}
}
