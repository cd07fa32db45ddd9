package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose form fields carry the report call's user key, device id and encrypted body.
 */
class DailyReportRequest extends b.b.a.a.l {
    final ReportDailyActivity activity;

    DailyReportRequest(ReportDailyActivity a, int n, String s, b.b.a.s.b_2 b2, b.b.a.s.a_2 a2) {

        super(n, s, b2, a2);
        activity = a;

    }

    @Override
    protected Map<String, String> h() {

        HashMap<String, String> params = new HashMap<String, String>();

        final String userKey = activity.userKey;
        final String deviceId = activity.deviceId;
        final String encryptedMessage = activity.encryptedBody;

        //Add the data you'd like to send to the server.
        params.put("KEY_USERKEY", userKey);
        params.put("KEY_DEVICE", deviceId);
        params.put("KEY_DATA", encryptedMessage);

        return params;
    }
}
