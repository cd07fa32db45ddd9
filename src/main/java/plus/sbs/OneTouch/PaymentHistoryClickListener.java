/*
 * Reopens ResellerPaymentHistoryActivity with the same userKey, rsId and rsName plus payment type
 * "3", and replaces the current instance with it.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class PaymentHistoryClickListener implements android.view.View.OnClickListener {

    final ResellerPaymentHistoryActivity resellerPaymentHistoryActivity;

    PaymentHistoryClickListener(ResellerPaymentHistoryActivity resellerPaymentHistoryActivity) {

        this.resellerPaymentHistoryActivity = resellerPaymentHistoryActivity;
    }

    @Override
    public void onClick(View v) {

        Intent customerPayment = new Intent(resellerPaymentHistoryActivity, ResellerPaymentHistoryActivity.class);
        customerPayment.putExtra("KEY_userKey", resellerPaymentHistoryActivity.userKey);
        customerPayment.putExtra("KEY_rsId", resellerPaymentHistoryActivity.rsId);
        customerPayment.putExtra("KEY_rsName", resellerPaymentHistoryActivity.rsName);

        // for customer or reseller
        customerPayment.putExtra("KEY_payment_type","3");

        resellerPaymentHistoryActivity.startActivity(customerPayment);
        // Calling finish() after startActivity removes the old instance, so the back stack keeps
        // one copy of this screen instead of growing with each click.
        resellerPaymentHistoryActivity.finish();



    }
}
