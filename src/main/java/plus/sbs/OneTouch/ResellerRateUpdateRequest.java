package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the map from ResellerRateEditActivity: the user key, the device id, and syncResponse
 * under KEY_DATA.
 */
class ResellerRateUpdateRequest extends com.android.volley.toolbox.StringRequest {

	final ResellerRateEditActivity activity;

	ResellerRateUpdateRequest(ResellerRateEditActivity resellerRateEditActivity, int method, String url,
			com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = resellerRateEditActivity;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("KEY_USERKEY", activity.userKey);
		params.put("KEY_DEVICE", activity.deviceId);
		params.put("KEY_DATA", activity.syncResponse);
		return params;
	}
}
