/*
 * Click handler that opens SecondActivity with HistorySMSActivity's static user key and clears the
 * current task.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class HistorySmsClickListener implements View.OnClickListener {
    final HistorySMSActivity activity;

    HistorySmsClickListener(HistorySMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", HistorySMSActivity.userKey);
        // This flag pair replaces the whole back stack, so pressing back will not return to the
        // SMS history screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
