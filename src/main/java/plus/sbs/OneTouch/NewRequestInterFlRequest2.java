package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * The three values are read from the activity each time h() builds the map, not when the request
 * is constructed.
 */
class NewRequestInterFlRequest2 extends b.b.a.a.l {
    final NewRequestInterFlActivity3 activity;

    NewRequestInterFlRequest2(NewRequestInterFlActivity3 owner, int i, String str, b.b.a.s.b_2 response, b.b.a.s.a_2 error) {
        super(i, str, response, error);
        this.activity = owner;
    }

    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        // KEY_DATA carries amountListPayload as a single string.
        params.put("KEY_DATA", activity.amountListPayload);
        return params;
    }
}
