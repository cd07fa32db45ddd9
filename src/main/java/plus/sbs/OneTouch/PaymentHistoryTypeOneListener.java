/*
 * Switches the payment history screen to type "1". It starts a fresh HistoryPaymentActivity with
 * the same user key and finishes the current one, so Back does not return to the previous list.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class PaymentHistoryTypeOneListener implements View.OnClickListener {
    final HistoryPaymentActivity activity;

    PaymentHistoryTypeOneListener(HistoryPaymentActivity historyPaymentActivity) {
        this.activity = historyPaymentActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, HistoryPaymentActivity.class);
        intent.putExtra("KEY_userKey", this.activity.userKey);
        intent.putExtra("KEY_payment_type", "1");
        this.activity.startActivity(intent);
        this.activity.finish();
    }

}
