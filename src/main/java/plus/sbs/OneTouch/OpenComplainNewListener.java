/*
 * Click handler that opens ComplainNewActivity with the complaint screen's static user key and
 * finishes the current screen, so Back does not return to it.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class OpenComplainNewListener implements View.OnClickListener {
    final ComplainActivity activity;

    OpenComplainNewListener(ComplainActivity complainActivity) {
        activity = complainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ComplainNewActivity.class);
        intent.putExtra("KEY_userKey", ComplainActivity.userKey);

        activity.startActivity(intent);
        activity.finish();
    }
}
