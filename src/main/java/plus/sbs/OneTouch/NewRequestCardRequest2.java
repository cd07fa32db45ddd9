package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

import b.b.a.a.l;
import b.b.a.s.a_2;
import b.b.a.s.b_2;

/**
 * Request whose form fields come from the card request screen's current state.
 */
class NewRequestCardRequest2 extends l {

    NewRequestCardActivity activity;

    NewRequestCardRequest2(NewRequestCardActivity activity, int method, String url, b_2<String> listener, a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;

    }

    /**
     * Both values are read from the activity each time h() runs, not when the request is built.
     */
    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);

        return params;
    }
}
