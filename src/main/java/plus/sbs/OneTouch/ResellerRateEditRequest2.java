package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

import b.b.a.a.l;
import b.b.a.s.a_2;
import b.b.a.s.b_2;

class ResellerRateEditRequest2 extends l {

    ResellerRateEditActivity activity;

    ResellerRateEditRequest2(ResellerRateEditActivity activity, int method, String url, b_2<String> listener, a_2 errorListener) {

        super(method, url, listener, errorListener);
        this.activity = activity;
    }
    /**
     * Sends user key, device id and the activity's tariffResponse as KEY_DATA, all read when h()
     * runs.
     */
    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.tariffResponse);
        return params;
    }
}
