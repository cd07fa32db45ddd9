/*
 * Opens the e-PIN check dialog on click and stores its two input fields on the EpinListManager, so
 * the other handlers can read them through owner. The check button gets a ConnectedClickListener
 * and the cancel button an EpinDialogCancelListener, each given this listener and the dialog.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

class EpinCheckClickListener implements View.OnClickListener {
    final EpinListManager owner;

    EpinCheckClickListener(EpinListManager epinListManager) {
        owner = epinListManager;
    }

    @Override
    public void onClick(View v) {

        // custom dialog
        final Dialog epinCheckDialog = new Dialog(owner.activity);

        epinCheckDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        epinCheckDialog.setContentView(R.layout.dialog_check_epin);

        // Not cancelable, so the back key and outside taps leave it open.
        epinCheckDialog.setCancelable(false);
        epinCheckDialog.show();

        // These overwrite any fields from an earlier dialog, so the handlers always reach the
        // inputs of the newest one.
        owner.epinField = (EditText) epinCheckDialog.findViewById(R.id.et_epin);
        owner.numberField = (EditText) epinCheckDialog.findViewById(R.id.et_number);

        Button checkButton = (Button) epinCheckDialog.findViewById(R.id.btn_check_epin);
        Button cancelButton = (Button) epinCheckDialog.findViewById(R.id.btn_cancel_epin);

        checkButton.setOnClickListener(new ConnectedClickListener(this, epinCheckDialog));

        cancelButton.setOnClickListener(new EpinDialogCancelListener(this, epinCheckDialog));

    }
}
