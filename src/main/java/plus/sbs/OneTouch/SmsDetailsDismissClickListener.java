/*
 * Click handler tied to one Dialog at construction; onClick ignores the clicked view and dismisses
 * that dialog.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was built with, whichever view the listener is attached to.
 */
class SmsDetailsDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final SmsDetailsResponseHandler owner;

    SmsDetailsDismissClickListener(SmsDetailsResponseHandler smsDetailsResponseHandler, Dialog dialog) {
        this.owner = smsDetailsResponseHandler;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
