/*
 * Dialog button handler reached through HistoryFlexiDateClickListener, whose activity field owns
 * dateDialog. That dialog must exist before the button can be pressed.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;
import android.view.WindowManager;

class HistoryFlexiDateCancelListener implements DialogInterface.OnClickListener {

	final HistoryFlexiDateClickListener activity;

	HistoryFlexiDateCancelListener(HistoryFlexiDateClickListener historyFlexiDateClickListener) {
		this.activity = historyFlexiDateClickListener;
	}

	/**
	 * Cancels the date dialog held by the outer listener's activity, then keeps the soft keyboard
	 * hidden.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.activity.dateDialog.cancel();
		// SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the soft keyboard hidden when the history window
		// gets focus back.
		activity.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
