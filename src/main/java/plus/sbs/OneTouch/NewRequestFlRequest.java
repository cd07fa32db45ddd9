package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Form request for the FL screen. Parameters are read from the activity each time h() runs, not
 * when the request is built.
 */
class NewRequestFlRequest extends b.b.a.a.l {
    final NewRequestFlActivity activity;

    NewRequestFlRequest(NewRequestFlActivity activity, int method, String url, b.b.a.s.b_2 listener, b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        // KEY_DATA carries the activity's encryptedRequest as it stands when h() runs.
        params.put("KEY_DATA", activity.encryptedRequest);
        return params;
    }

}
