package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ReportResellerHomeClickListener implements View.OnClickListener {
    final ReportResellerActivity activity;

    ReportResellerHomeClickListener(ReportResellerActivity reportResellerActivity) {
        this.activity = reportResellerActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Clears the back stack so SecondActivity becomes the root. The user key is passed along
        // so that screen keeps the session.
        Intent intent = new Intent(this.activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", this.activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
