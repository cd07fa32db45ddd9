/*
 * Click listener that navigates from the received history screen back to SecondActivity.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

/**
 * Toolbar home button of the received history: returns to SecondActivity with the user key,
 * clearing the back stack.
 */
class HistoryReceiveOpenListener implements View.OnClickListener {
    final HistoryReceiveActivity activity;

    HistoryReceiveOpenListener(HistoryReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back from SecondActivity
        // cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
