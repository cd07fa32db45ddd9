package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class OpenSecondActivityClickListener implements View.OnClickListener{
    RateActivity activity;
    OpenSecondActivityClickListener(RateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        // Clearing the task makes SecondActivity the only activity, so Back cannot return to this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
