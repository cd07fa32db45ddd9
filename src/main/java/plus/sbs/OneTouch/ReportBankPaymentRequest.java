package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * The map returned below holds the user key, device id and user name. They are read from the
 * activity each time it is built, not when the request is created.
 */
class ReportBankPaymentRequest extends b.b.a.a.l {

    final ReportBankPaymentActivity reportBankPaymentActivity;

    ReportBankPaymentRequest(ReportBankPaymentActivity reportBankPaymentActivity, int method, String url, b.b.a.s.b_2<String> listener, b.b.a.s.a_2 errorListener) {

        super(method, url, listener, errorListener);

        this.reportBankPaymentActivity = reportBankPaymentActivity;
    }

    // request parameters
    @Override
    protected Map<String, String> h() {

        Map<String, String> header = new HashMap<>();

        header.put("KEY_USERKEY", reportBankPaymentActivity.userKey);
        header.put("KEY_DEVICE", reportBankPaymentActivity.deviceId);
        header.put("KEY_USERNAME", reportBankPaymentActivity.userName);

        return header;
    }
}
