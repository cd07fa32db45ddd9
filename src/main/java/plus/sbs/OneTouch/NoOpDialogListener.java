/*
 * Dialog button handler that takes no action on click; it keeps the response listener it is given
 * but never uses it.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	final NewRequestInterFlResponseListener activity;

	NoOpDialogListener(NewRequestInterFlResponseListener newRequestInterFlResponseListener) {
		this.activity = newRequestInterFlResponseListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
