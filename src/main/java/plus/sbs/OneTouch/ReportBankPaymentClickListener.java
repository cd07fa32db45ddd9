/*
 * Click handler that returns from the bank-payment report to SecondActivity, passing on the user
 * key.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ReportBankPaymentClickListener implements View.OnClickListener {
    final ReportBankPaymentActivity activity;

    ReportBankPaymentClickListener(ReportBankPaymentActivity reportBankPaymentActivity) {
        this.activity = reportBankPaymentActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        // NEW_TASK with CLEAR_TASK removes the existing task's activities, so SecondActivity
        // becomes the only screen and Back does not return to this report.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
