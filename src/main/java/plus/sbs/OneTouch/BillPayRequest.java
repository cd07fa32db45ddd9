package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

class BillPayRequest extends b.b.a.a.l {
    final NewRequestBillPayActivity activity;

    BillPayRequest(NewRequestBillPayActivity activity, int num, String str,
                   b.b.a.s.b_2<String> strResponce, b.b.a.s.a_2 errorResponce) {
        super(num, str, strResponce, errorResponce);

        this.activity = activity;

    }

    /**
     * Fields are read from the activity each time this runs, not at construction, so encryptedData
     * must be ready before the request is sent.
     */
    @Override
    protected Map<String, String> h() {
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("KEY_USERKEY", activity.userKey);
        postParam.put("KEY_DEVICE", activity.deviceId);
        postParam.put("KEY_DATA", activity.encryptedData);

        return postParam;
    }
}
