/*
 * Restarts ResellerPaymentHistoryActivity with the same user key, reseller id and name but with
 * payment type "1", then finishes the current instance so the new one replaces it instead of
 * stacking on top.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ResellerHistoryClickListener implements View.OnClickListener {
    final ResellerPaymentHistoryActivity activity;

    ResellerHistoryClickListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ResellerPaymentHistoryActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_rsId", activity.rsId);
        intent.putExtra("KEY_rsName", activity.rsName);
        intent.putExtra("KEY_payment_type", "1");
        activity.startActivity(intent);
        activity.finish();
    }
}
