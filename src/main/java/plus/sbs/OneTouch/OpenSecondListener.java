/*
 * Click handler that returns from the operator list to SecondActivity. It passes the user key on
 * and starts SecondActivity as a new task with the old back stack cleared.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class OpenSecondListener implements View.OnClickListener {
    final NewRequestInterFlActivity2 activity;

    OpenSecondListener(NewRequestInterFlActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
