package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ResellerRateEditRequest extends b.b.a.a.l {
    final ResellerRateEditActivity activity;
    ResellerRateEditRequest(ResellerRateEditActivity activity, int method, String url, b.b.a.s.b_2 listener, b.b.a.s.a_2 errorListener) {
        super(method,url,listener,errorListener);
        this.activity=activity;
    }

    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.syncResponse);
        return params;
    }
}
