/*
 * Click handler that goes from ReportLastMonthActivity back to SecondActivity, passing the
 * activity's userKey as KEY_userKey and clearing the task so the earlier screens leave the back
 * stack.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ReportLastMonthClickListener implements View.OnClickListener {
    final ReportLastMonthActivity activity;

    ReportLastMonthClickListener(ReportLastMonthActivity a) {

        activity = a;

    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, SecondActivity.class);
        final String user_key = activity.userKey;

        intent.putExtra("KEY_userKey", user_key);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);

    }
}
