package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the user key, device id and the profile update payload under fixed keys.
 */
class ProfileRequest extends b.b.a.a.l {
    final ProfileActivity activity;

    ProfileRequest(ProfileActivity activity, int method, String url, b.b.a.s.b_2 listener, b.b.a.s.a_2 errorListener) {
        this.activity = activity;
        super(method, url, listener, errorListener);
    }

    @Override
    protected Map<String, String> h() {
        // Values are read when this map is built, so updateRequestPayload must be set before
        // sending.
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.updateRequestPayload);
        return params;
    }
}
