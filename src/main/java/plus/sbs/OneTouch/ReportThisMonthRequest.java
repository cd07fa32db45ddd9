package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * The map is built from the activity fields whenever h() is called, so it carries whatever
 * encryptedPayload holds then.
 */
class ReportThisMonthRequest extends b.b.a.a.l {
    final ReportThisMonthActivity activity;

    ReportThisMonthRequest(ReportThisMonthActivity owner, int i, String str, b.b.a.s.b_2 response, b.b.a.s.a_2 error) {
        super(i, str, response, error);
        this.activity = owner;
    }

    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encryptedPayload);
        return params;
    }
}
