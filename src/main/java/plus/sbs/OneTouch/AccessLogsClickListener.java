package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class AccessLogsClickListener implements View.OnClickListener{
    AccessLogsActivity activity;
    AccessLogsClickListener(AccessLogsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        // Clearing the task makes SecondActivity the only activity, so Back cannot return to the
        // logs.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
