/*
 * Click handler on the pack-request screen that opens SecondActivity in a new, cleared task and
 * carries the userKey extra.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class NewRequestForPackClickListener implements View.OnClickListener {
    final NewRequestForPackActivity1 activity;

    NewRequestForPackClickListener(NewRequestForPackActivity1 activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        // These flags clear the task, so Back from SecondActivity does not lead to the request
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
