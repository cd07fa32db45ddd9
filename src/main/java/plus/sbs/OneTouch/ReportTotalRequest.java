package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Report totals request; in the map from h(), KEY_USERKEY is filled from activity.userName.
 */
class ReportTotalRequest extends b.b.a.a.l
{
    final ReportTotalActivity activity;

    ReportTotalRequest(ReportTotalActivity reporttotalactivity, int i, String s, b.b.a.s.b_2 listener, b.b.a.s.a_2 errorlistener)
    {
        super(i, s, listener, errorlistener);
        activity = reporttotalactivity;
    }

    @Override
    protected Map<String, String> h()
    {
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("KEY_USERKEY", activity.userName);
        hashmap.put("KEY_DEVICE", activity.deviceId);
        hashmap.put("KEY_DATA", activity.encryptedPayload);
        return hashmap;
    }
}
