/*
 * Dialog button handler that cancels the host activity's alertDialog, hides the soft keyboard and
 * finishes the activity, which it reaches through the response listener passed to it.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;
import android.view.WindowManager;

class ExitDialogListener implements DialogInterface.OnClickListener {

	final NewRequestInterFlResponseListener activity;

	ExitDialogListener(NewRequestInterFlResponseListener newRequestInterFlResponseListener) {
		this.activity = newRequestInterFlResponseListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.activity.alertDialog.cancel();
		activity.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		activity.activity.finish();
	}
}
