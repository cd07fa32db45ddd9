package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class ResellerPaymentHistoryRequest extends b.b.a.a.l {

    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryRequest(ResellerPaymentHistoryActivity resellerPaymentHistoryActivity, int method, String url, b.b.a.s.b_2<String> listener, b.b.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = resellerPaymentHistoryActivity;
    }

    /**
     * Sends user key, device id and the activity's response string, all read from the activity
     * each time this runs.
     */
    @Override
    protected Map<String, String> h() {
        Map<String, String> myMap = new HashMap<>();

        myMap.put("KEY_USERKEY", activity.userKey);
        myMap.put("KEY_DEVICE", activity.deviceId);
        myMap.put("KEY_DATA", activity.response);

        return myMap;
    }
}
