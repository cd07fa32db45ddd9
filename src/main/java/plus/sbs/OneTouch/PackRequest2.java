package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Pack order request; the map from h() carries user key, device id and the encrypted request.
 */
class PackRequest2 extends b.b.a.a.l
{
    final NewRequestForPackActivity1 activity;

    PackRequest2(NewRequestForPackActivity1 newrequestforpackactivity1, int i, String s, b.b.a.s.b_2 listener, b.b.a.s.a_2 errorlistener)
    {
        super(i, s, listener, errorlistener);
        activity = newrequestforpackactivity1;
    }

    @Override
    protected Map<String, String> h()
    {
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("KEY_USERKEY", activity.userKey);
        hashmap.put("KEY_DEVICE", activity.deviceId);
        hashmap.put("KEY_DATA", activity.encryptedRequest);
        return hashmap;
    }
}
