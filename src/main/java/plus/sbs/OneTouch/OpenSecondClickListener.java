/*
 * Click handler for ProfileActivity's toolbar navigation that opens SecondActivity with the user
 * key read at click time; CLEAR_TASK together with NEW_TASK empties the current task so
 * SecondActivity starts as its only activity.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class OpenSecondClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    OpenSecondClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey",activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | intent.FLAG_ACTIVITY_NEW_TASK); activity.startActivity(intent);

    }
}
