/*
 * Click handler that leaves the reseller add screen for SecondActivity, passing the user key and
 * clearing the task so Back cannot reach it.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ResellerAddOpenListener implements View.OnClickListener {
    final ResellerAddActivity activity;

    ResellerAddOpenListener(ResellerAddActivity resellerAddActivity) {
        this.activity = resellerAddActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", this.activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
