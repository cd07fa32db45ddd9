/*
 * Returns from the three-month report to SecondActivity, passing the user key under KEY_userKey.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ReportThreeMonthClickListener implements View.OnClickListener {
    final ReportThreeMonthActivity activity;

    ReportThreeMonthClickListener(ReportThreeMonthActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        // CLEAR_TASK with NEW_TASK clears the current task, so SecondActivity becomes its root and
        // back cannot return to the report.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
