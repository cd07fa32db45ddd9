/*
 * On click, starts SecondActivity and passes the activity's userKey as the KEY_userKey extra.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class OpenSecondActivityListener implements View.OnClickListener {

	final NewRequestFlActivity activity;

	OpenSecondActivityListener(NewRequestFlActivity newRequestFlActivity) {
		this.activity = newRequestFlActivity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity,
				SecondActivity.class);
		i.putExtra("KEY_userKey", activity.userKey);
		// CLEAR_TASK together with NEW_TASK clears the current task, so Back does not return to
		// this screen.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(i);
	}
}
