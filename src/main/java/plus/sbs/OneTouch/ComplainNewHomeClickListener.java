/*
 * Returns from the new-complaint screen to SecondActivity, handing over the activity's user key
 * under KEY_userKey.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ComplainNewHomeClickListener implements View.OnClickListener {
    final ComplainNewActivity activity;
    ComplainNewHomeClickListener(ComplainNewActivity complainNewActivity) {
        this.activity = complainNewActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", this.activity.userKey);
        // NEW_TASK combined with CLEAR_TASK discards the current task, so Back cannot lead to the
        // complaint screens again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
