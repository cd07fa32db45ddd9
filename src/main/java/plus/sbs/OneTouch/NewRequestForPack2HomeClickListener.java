/*
 * Home button of NewRequestForPackActivity2: returns to SecondActivity, carrying only the user
 * key.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class NewRequestForPack2HomeClickListener implements View.OnClickListener {
    final NewRequestForPackActivity2 activity;

    NewRequestForPack2HomeClickListener(NewRequestForPackActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent secondActivity = new Intent(activity, SecondActivity.class);
        // Read when the button is tapped; no service or operator data is passed back.
        secondActivity.putExtra("KEY_userKey",activity.userKey);
        // NEW_TASK together with CLEAR_TASK empties the current task, so SecondActivity becomes
        // the only screen and Back cannot return here.
        secondActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(secondActivity);
    }
}
