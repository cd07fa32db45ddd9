/*
 * Handles the confirm button of the card-purchase PIN dialog. It validates the PIN, stores it,
 * closes the dialog and hides the keyboard, then sends the buy request or shows a no-connection
 * toast.
 */
package plus.sbs.OneTouch;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class NewRequestCardClickListener implements View.OnClickListener {

    final NewRequestCardActivity activity;

    NewRequestCardClickListener(NewRequestCardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!activity.validatePin()) {

            // Returning here leaves the dialog open with the field error showing.
            return;

        }

        activity.pin = activity.pinInput.getText().toString();

        activity.pinDialog.cancel();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Uses isOnline as the activity last stored it; no fresh check is made here.
        if (activity.isOnline) {

            activity.sendBuyCardRequest();

        } else {

            Toast.makeText(activity.getApplicationContext(),"No Internet Connection.", Toast.LENGTH_SHORT).show();

        }
    }
}
