package plus.sbs.OneTouch;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {

	final HistoryFlexiDateClickListener activity;

	DismissDialogListener3(HistoryFlexiDateClickListener historyFlexiDateClickListener) {
		this.activity = historyFlexiDateClickListener;
	}

	/**
	 * Takes no action on click.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
