package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ResellerEditRequest2 extends b.b.a.a.l {
    final ResellerEditActivity activity;

    ResellerEditRequest2(ResellerEditActivity activity, int method, String url, b.b.a.s.b_2 responseListener, b.b.a.s.a_2 errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    /**
     * Form fields for the request. The values are read from the activity each time h() runs, not
     * when the request is built.
     */
    @Override
    protected Map<String, String> h()
    {
        Map<String, String>  params = new HashMap<String, String>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encryptedPayload);

        return params;
    }
}
