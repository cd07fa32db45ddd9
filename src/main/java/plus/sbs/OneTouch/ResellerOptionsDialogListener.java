/*
 * Acts on the item picked from a reseller's options list, reading the context, user key and
 * reseller id and name from menuListener.screen. The first choice builds an add-payment dialog
 * whose buttons go to AmountDialogClickListener and AddPaymentDismissClickListener. Three choices
 * open other activities with the user key, reseller id and name as extras. The last calls
 * owner.fetchResellerDetails when screen.finished is true. The position checks are separate ifs,
 * but any one value matches at most one of them.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.DigitsKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Handles the reseller menu choice: 0 opens the add-payment dialog, 1 opens payment history, 2
 * opens edit, 3 opens rate edit, and 4 shows the details.
 */
class ResellerOptionsDialogListener implements DialogInterface.OnClickListener {
    final ProfileMenuClickListener menuListener;
    ResellerOptionsDialogListener(ProfileMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        if(position == 0) {
            // Built on screen.context rather than on the clicked DialogInterface, so it is a
            // separate window from the options list.
            final Dialog dialog = new Dialog(this.menuListener.screen.context);
            // requestWindowFeature must run before setContentView, or the platform throws once
            // content has been added.
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_add_payment);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so only the submit or cancel button closes it.
            dialog.setCancelable(false);
            dialog.show();

            // The window's attributes are copied after show() and set back with width and height
            // -2, so the size applies to the window as shown.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = -2;
            layoutParams.height = -2;
            window.setAttributes(layoutParams);

            TextView user = (TextView) dialog.findViewById(R.id.tv_userName);
            EditText amountInput = (EditText) dialog.findViewById(R.id.et_amount);
            EditText descriptionInput = (EditText) dialog.findViewById(R.id.et_des);

            RadioGroup payType = (RadioGroup) dialog.findViewById(R.id.radioGroupPayType);
            RadioButton radioPay = (RadioButton) dialog.findViewById(R.id.radioPay);
            RadioButton radioReturn = (RadioButton) dialog.findViewById(R.id.radioReturn);

            Button btnSubmit = (Button) dialog.findViewById(R.id.btn_sumbit);
            Button btnDismiss = (Button) dialog.findViewById(R.id.btn_cancel);

            // Unlike the unsigned digit-only fields elsewhere, this one accepts a sign and a
            // decimal point.
            amountInput.setKeyListener(DigitsKeyListener.getInstance(true, true));

            user.setText(this.menuListener.screen.resellerUsername);

            // The submit listener receives the pay-type group, both inputs and the dialog, so it
            // can read the choice and close the dialog itself.
            btnSubmit.setOnClickListener(new AmountDialogClickListener(this, payType, amountInput, descriptionInput, dialog));
            btnDismiss.setOnClickListener(new AddPaymentDismissClickListener(this, dialog));
        }

        if(position == 1) {
            Intent intent = new Intent(this.menuListener.screen.context, ResellerPaymentHistoryActivity.class);
            intent.putExtra("KEY_userKey", this.menuListener.screen.userKey);
            intent.putExtra("KEY_rsId", this.menuListener.screen.resellerId);
            intent.putExtra("KEY_rsName", this.menuListener.screen.resellerUsername);
            // The payment type is passed as the fixed string "1" for this history view.
            intent.putExtra("KEY_payment_type", "1");
            this.menuListener.screen.context.startActivity(intent);
        }

        if(position == 2) {
            // The edit and rate-edit screens get the same three extras, minus the payment type.
            Intent intent = new Intent(this.menuListener.screen.context, ResellerEditActivity.class);
            intent.putExtra("KEY_userKey", this.menuListener.screen.userKey);
            intent.putExtra("KEY_rsId", this.menuListener.screen.resellerId);
            intent.putExtra("KEY_rsName", this.menuListener.screen.resellerUsername);
            this.menuListener.screen.context.startActivity(intent);

        }

        if(position == 3) {
            Intent intent = new Intent(this.menuListener.screen.context, ResellerRateEditActivity.class);
            intent.putExtra("KEY_userKey", this.menuListener.screen.userKey);
            intent.putExtra("KEY_rsId", this.menuListener.screen.resellerId);
            intent.putExtra("KEY_rsName", this.menuListener.screen.resellerUsername);
            this.menuListener.screen.context.startActivity(intent);
        }

        if(position == 4) {
            // Details load only with a connection; otherwise a toast is shown.
            if(this.menuListener.screen.finished) {
                // The branch depends only on screen.finished; the fetch runs on
                // menuListener.owner, not on the screen.
                this.menuListener.owner.fetchResellerDetails();
            } else {
                Toast.makeText(this.menuListener.screen.context, "No Internet Connection.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
