/*
 * Click handler that leaves the code screen for SecondActivity, passing the user key along and
 * clearing the task so Back cannot return to it.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class GetCodeOpenListener implements View.OnClickListener {
    final GetCodeActivity activity;

    GetCodeOpenListener(GetCodeActivity activity) {
        this.activity = activity;
    }

@Override
    public void onClick(View v){
        Intent intent = new Intent(this.activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", this.activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
