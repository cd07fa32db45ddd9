package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Request from PinActivity carrying the user key, the device id and the "pin_len" option.
 */
class PinRequest extends b.b.a.a.l {
    final PinActivity pinActivity;

    PinRequest(PinActivity pinActivity, final int method, final String url, final b.b.a.s.b_2<String> stringListener, final b.b.a.s.a_2 errorListener) {
        super(method, url, stringListener, errorListener);
        this.pinActivity = pinActivity;
    }

    @Override
    protected Map<String, String> h() {
        // Fields are read when this map is built, not at construction, so their current values are
        // sent.
        final Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", pinActivity.userKey);
        params.put("KEY_DEVICE", pinActivity.deviceId);
        params.put("KEY_OPTION", "pin_len");
        return params;
    }
}
