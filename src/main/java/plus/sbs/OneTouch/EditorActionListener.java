/*
 * Lets the keyboard's Done action submit the flexi request form by simulating a tap on the
 * activity's flexiButton.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

	final NewRequestFlActivity activity;

	EditorActionListener(NewRequestFlActivity newRequestFlActivity) {
		this.activity = newRequestFlActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.flexiButton.performClick();
			return true;
		}
		// Other actions return false, so the system handles them as usual.
		return false;
	}
}
