package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * SMS order request; in the map from h(), KEY_DATA is filled from activity.response.
 */
class SmsRequest extends b.b.a.a.l
{
    final NewRequestSmsActivity activity;

    SmsRequest(NewRequestSmsActivity newrequestsmsactivity, int i, String s, b.b.a.s.b_2 listener, b.b.a.s.a_2 errorlistener)
    {
        super(i, s, listener, errorlistener);
        activity = newrequestsmsactivity;
    }

    @Override
    protected Map<String, String> h()
    {
        // Values are read when h() runs, not when the request is built.
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("KEY_USERKEY", activity.userKey);
        hashmap.put("KEY_DEVICE", activity.deviceId);
        hashmap.put("KEY_DATA", activity.response);
        return hashmap;
    }
}
