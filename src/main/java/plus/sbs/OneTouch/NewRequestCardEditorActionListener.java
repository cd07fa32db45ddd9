/*
 * Handles the keyboard action on the PIN field. On Done it validates the PIN, stores it on the
 * activity, cancels the PIN dialog, hides the keyboard and sends the card purchase request when
 * online.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class NewRequestCardEditorActionListener implements TextView.OnEditorActionListener {
    final NewRequestCardActivity activity;

    NewRequestCardEditorActionListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, final int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // A PIN that fails validation returns false, which leaves the dialog open and
            // unchanged.
            if (!activity.validatePin()) return false;
            activity.pin = activity.pinInput.getText().toString();
            activity.pinDialog.cancel();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (activity.isOnline) {
                activity.sendBuyCardRequest();
            } else {
                Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            }
            // Done counts as handled even when offline; any other action id returns false.
            return true;
        }
        return false;
    }
}
