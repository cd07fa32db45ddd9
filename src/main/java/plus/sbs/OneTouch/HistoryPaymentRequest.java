package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class HistoryPaymentRequest extends b.b.a.a.l {
    final HistoryPaymentActivity activity;

    HistoryPaymentRequest(HistoryPaymentActivity owner, int i, String str, b.b.a.s.b_2 response, b.b.a.s.a_2 error) {
        super(i, str, response, error);
        this.activity = owner;
    }

    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        // KEY_DATA sends the activity field named response, read when h() builds the map.
        params.put("KEY_DATA", activity.response);
        return params;
    }
}
