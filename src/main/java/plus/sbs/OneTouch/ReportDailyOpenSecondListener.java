/*
 * Click handler that leaves the daily report for SecondActivity. It forwards the user key and
 * starts SecondActivity as a new task that replaces the existing back stack.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ReportDailyOpenSecondListener implements View.OnClickListener {
    final ReportDailyActivity activity;

    ReportDailyOpenSecondListener(ReportDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent1 = new Intent(activity, SecondActivity.class);
        intent1.putExtra("KEY_userKey", activity.userKey);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent1);
    }
}
