package plus.sbs.OneTouch;

import android.content.DialogInterface;
import android.view.WindowManager;

class CancelDialogListener4 implements DialogInterface.OnClickListener {

	final HistoryFlexiDateClickListener activity;

	CancelDialogListener4(HistoryFlexiDateClickListener historyFlexiDateClickListener) {
		this.activity = historyFlexiDateClickListener;
	}

	/**
	 * Cancels the date dialog held by the outer listener's activity, then keeps the soft keyboard
	 * hidden.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.activity.dateDialog.cancel();
		activity.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
