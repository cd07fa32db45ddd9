/*
 * Switches the payment history screen to type "2". It starts a new HistoryPaymentActivity with the
 * same user key and finishes the current one, so Back skips the old list.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class PaymentHistoryTypeTwoListener implements View.OnClickListener {
    final HistoryPaymentActivity activity;

    PaymentHistoryTypeTwoListener(HistoryPaymentActivity historyPaymentActivity) {
        this.activity = historyPaymentActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, HistoryPaymentActivity.class);
        intent.putExtra("KEY_userKey", this.activity.userKey);
        intent.putExtra("KEY_payment_type", "2");
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
