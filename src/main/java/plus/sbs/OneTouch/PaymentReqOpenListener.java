/*
 * Reads the activity's userKey when tapped and starts SecondActivity from the payment request
 * screen.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

/**
 * Home button of the payment request screen: opens SecondActivity with the user key and clears
 * the back stack.
 */
class PaymentReqOpenListener implements View.OnClickListener {
    final PaymentReqActivity activity;

    PaymentReqOpenListener(PaymentReqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        // NEW_TASK with CLEAR_TASK removes every screen of the task, so Back cannot return to the
        // payment request screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
