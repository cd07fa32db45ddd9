package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class FakeActivityPostRequest extends b.b.a.a.l {
    final FakeActivity activity;
    FakeActivityPostRequest(FakeActivity activity, int method, String url, b.b.a.s.b_2<String> listener, b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Builds a new map on each call from the activity's current deviceId and pendingValue. Values
     * are read when this runs, not when the request is constructed.
     */
    @Override
    protected Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_DEVICE", this.activity.deviceId);
        params.put("KEY_DATA", this.activity.pendingValue);
        return params;
    }
}
