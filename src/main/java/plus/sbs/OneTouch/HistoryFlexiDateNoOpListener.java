/*
 * Dialog button handler built with HistoryFlexiDateClickListener; pressing the button runs no code
 * of its own.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

class HistoryFlexiDateNoOpListener implements DialogInterface.OnClickListener {

	final HistoryFlexiDateClickListener activity;

	HistoryFlexiDateNoOpListener(HistoryFlexiDateClickListener historyFlexiDateClickListener) {
		this.activity = historyFlexiDateClickListener;
	}

	/**
	 * Takes no action on click.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
