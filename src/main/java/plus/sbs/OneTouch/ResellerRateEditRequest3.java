package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the map from ResellerRateEditActivity: the user key, the device id, and syncResponse
 * under KEY_DATA.
 */
class ResellerRateEditRequest3 extends b.b.a.a.l {

	final ResellerRateEditActivity activity;

	ResellerRateEditRequest3(ResellerRateEditActivity resellerRateEditActivity, int method, String url,
			b.b.a.s.b_2<String> listener, b.b.a.s.a_2 errorListener) {
		super(method, url, listener, errorListener);
		this.activity = resellerRateEditActivity;
	}

	@Override
	protected Map<String, String> h() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("KEY_USERKEY", activity.userKey);
		params.put("KEY_DEVICE", activity.deviceId);
		params.put("KEY_DATA", activity.syncResponse);
		return params;
	}
}
