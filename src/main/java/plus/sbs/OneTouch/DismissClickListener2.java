package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was built with, whichever view the listener is attached to.
 */
class DismissClickListener2 implements View.OnClickListener {
    final Dialog dialog;
    final SmsDetailsResponseHandler owner;

    DismissClickListener2(SmsDetailsResponseHandler smsDetailsResponseHandler, Dialog dialog) {
        this.owner = smsDetailsResponseHandler;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
