/*
 * Click handler on the monthly report screen that opens SecondActivity with the activity's
 * userKey. It starts on a fresh task, so the report screen is not left behind it.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ReportThisMonthOpenClickListener implements View.OnClickListener
{
    final ReportThisMonthActivity activity;
    
    ReportThisMonthOpenClickListener(final ReportThisMonthActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", this.activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
