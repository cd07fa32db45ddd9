package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose form parameters carry the user key, the device id and the stored country list
 * response.
 */
class NewRequestInterFlRequest extends b.b.a.a.l {

    final NewRequestInterFlActivity1 activity;

    NewRequestInterFlRequest(NewRequestInterFlActivity1 activity,
                             int method,
                             String url,
                             b.b.a.s.b_2 listener,
                             b.b.a.s.a_2 errorListener){
                super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * A new map is built on each call, and the values are read from the activity at that moment.
     */
    @Override
    protected Map<String, String> h() {

        Map<String, String> params = new HashMap<String, String>();

        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.countryListResponse);

        return params;
    }
}
