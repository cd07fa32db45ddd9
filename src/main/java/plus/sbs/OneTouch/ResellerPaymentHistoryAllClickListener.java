package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

/**
 * Reopens the same history screen with payment type "0" and finishes the current one, so only one
 * copy stays on the back stack.
 */
class ResellerPaymentHistoryAllClickListener implements View.OnClickListener {

    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryAllClickListener(ResellerPaymentHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, ResellerPaymentHistoryActivity.class);

        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_rsId", activity.rsId);
        intent.putExtra("KEY_rsName", activity.rsName);
        intent.putExtra("KEY_payment_type", "0");

        activity.startActivity(intent);
        activity.finish();

    }
}
