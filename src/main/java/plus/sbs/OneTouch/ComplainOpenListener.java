/*
 * Opens SecondActivity when the attached view is clicked, passing the static
 * ComplainActivity.userKey under "KEY_userKey" and starting it in a fresh task.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ComplainOpenListener implements View.OnClickListener {

    final ComplainActivity activity;

    ComplainOpenListener(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent secondActivity = new Intent(activity, SecondActivity.class);
        secondActivity.putExtra("KEY_userKey", ComplainActivity.userKey);
        // NEW_TASK together with CLEAR_TASK removes the activities already in the task, so Back
        // does not return to the complaint screen.
        secondActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(secondActivity);
    }

}
