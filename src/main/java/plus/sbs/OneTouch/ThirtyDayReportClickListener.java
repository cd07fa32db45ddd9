/*
 * Opens SecondActivity when clicked, passing the report activity's user key as an extra. The new
 * task replaces the current back stack, so Back does not return to the report.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ThirtyDayReportClickListener implements View.OnClickListener
{
    final ReportThirtyDayActivity activity;

    ThirtyDayReportClickListener(ReportThirtyDayActivity paramReportThirtyDayActivity)
    {
        this.activity = paramReportThirtyDayActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        Intent intent = new Intent(this.activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", this.activity.userKey);
        // new task, clearing the back stack
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
