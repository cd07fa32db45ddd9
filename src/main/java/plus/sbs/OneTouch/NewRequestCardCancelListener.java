/*
 * Handles the cancel button of the card request PIN dialog. It cancels the activity's pinDialog,
 * not the dialog passed in, and asks for the soft keyboard to stay hidden.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;
import android.view.WindowManager.LayoutParams;

class NewRequestCardCancelListener implements DialogInterface.OnClickListener {
    final NewRequestCardActivity activity;

    NewRequestCardCancelListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {

        activity.pinDialog.cancel();

        activity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }
}
