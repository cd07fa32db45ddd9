package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

/**
 * Reopens this screen filtered to payment type "2", keeping the same user and reseller.
 */
class ResellerPaymentHistoryReturnedClickListener implements View.OnClickListener {
    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryReturnedClickListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, ResellerPaymentHistoryActivity.class);
        i.putExtra("KEY_userKey", activity.userKey);
        i.putExtra("KEY_rsId", activity.rsId);
        i.putExtra("KEY_rsName", activity.rsName);
        // Sent as the string "2", not an int, so the receiver must read it as a string extra.
        i.putExtra("KEY_payment_type", "2");
        activity.startActivity(i);
        // Finishing the current instance keeps only the new one on the back stack.
        activity.finish();
    }
}
