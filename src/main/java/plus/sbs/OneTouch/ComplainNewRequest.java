package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ComplainNewRequest extends b.b.a.a.l {
    final ComplainNewActivity activity;

    ComplainNewRequest(ComplainNewActivity activity, int method, String url, b.b.a.s.b_2 responseListener, b.b.a.s.a_2 errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    /**
     * Form fields for the request. The payload is taken from the activity as it is each time h()
     * runs.
     */
    @Override
    protected Map<String, String> h()
    {
        Map<String, String>  params = new HashMap<String, String>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.payload);

        return params;
    }

}
