/*
 * Handles the keyboard Done action on the device-lock PIN field. Once validatePin passes, it
 * stores the PIN and the lock choice on SecondActivity, closes the dialog and hides the keyboard,
 * then sends the lock request when online.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class SecondEditorActionListener implements TextView.OnEditorActionListener {

    final SecondActivity activity;

    SecondEditorActionListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // if the done key is pressed
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            if (!activity.validatePin()) {
                // Returning false leaves the action unhandled, and the dialog stays open because
                // cancel is not reached.
                return false;
            }

            activity.userPin = activity.pinField.getText().toString();

            if(activity.lockCheckBox.isChecked()) {
                activity.lockState = 1;
            } else {
                activity.lockState = 0;
            }

            // The dialog is cancelled before the connectivity check, so an offline attempt also
            // closes it and only shows a toast.
            activity.deviceLockDialog.cancel();

            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            if (activity.isOnline) {
                activity.sendLockRequest();
            } else {
                Toast.makeText( activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            }

            // true marks the Done action as consumed; every other action id returns false.
            return true;
        }

        return false;
    }

}
