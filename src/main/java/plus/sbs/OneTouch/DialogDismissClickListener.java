/*
 * View click handler built with SecondActivity and the notice dialog; a click only dismisses that
 * dialog.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of SecondActivity's notice dialog: dismisses the dialog passed in.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final SecondActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(SecondActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
