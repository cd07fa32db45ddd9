package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class SecondRequest2 extends b.b.a.a.l {
    final SecondActivity activity;

    SecondRequest2(SecondActivity activity, int method, String url, b.b.a.s.b_2 responseListener, b.b.a.s.a_2 errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    /**
     * Form fields for the request. The values are read from the activity each time h() runs,
     * including the plain userName.
     */
    @Override
    protected Map<String, String> h()
    {
        Map<String, String>  params = new HashMap<String, String>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_USERNAME", activity.userName);

        return params;
    }
}
