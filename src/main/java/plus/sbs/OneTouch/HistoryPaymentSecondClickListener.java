/*
 * Click handler that leaves HistoryPaymentActivity for SecondActivity and passes the current
 * userKey as the KEY_userKey extra.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class HistoryPaymentSecondClickListener implements View.OnClickListener {
final HistoryPaymentActivity activity;

    HistoryPaymentSecondClickListener(HistoryPaymentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        // CLEAR_TASK with NEW_TASK drops the existing task, so the history screen is not kept on
        // the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
