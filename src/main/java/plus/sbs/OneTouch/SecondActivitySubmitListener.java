package plus.sbs.OneTouch;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * "Ok" button of the lock dialog, set after show() so an invalid PIN keeps the dialog open. Does
 * what the Done key does (SecondEditorActionListener).
 */
class SecondActivitySubmitListener implements View.OnClickListener {

    final SecondActivity activity;

    SecondActivitySubmitListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.validatePin()) {
            return;
        }

        activity.userPin = activity.pinField.getText().toString();

        if (activity.lockCheckBox.isChecked()) {
            activity.lockState = 1;
        } else {
            activity.lockState = 0;
        }

        activity.deviceLockDialog.cancel();

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (activity.isOnline) {
            activity.sendLockRequest();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
