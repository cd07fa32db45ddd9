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
 * opens edit, 3 opens rate edit, and 4 refreshes.
 */
class ResellerOptionsDialogListener implements DialogInterface.OnClickListener {
    final ProfileMenuClickListener menuListener;
    ResellerOptionsDialogListener(ProfileMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        if(position == 0) {
            final Dialog dialog = new Dialog(this.menuListener.owner.host.context);
            // Window features must be requested before setContentView, or Android throws.
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_add_payment);
            dialog.getWindow().setLayout(-2, -2);
            dialog.setCancelable(false);
            dialog.show();

            // Attributes are copied from the window that is already shown, so only width and
            // height change.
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

            // Unlike the digits-only inputs elsewhere, this input allows a sign and a decimal
            // point.
            amountInput.setKeyListener(DigitsKeyListener.getInstance(true, true));

            user.setText(this.menuListener.owner.host.resellerName);

            btnSubmit.setOnClickListener(new AmountDialogClickListener(this, payType, amountInput, descriptionInput, dialog));
            btnDismiss.setOnClickListener(new DismissClickListener3(this, dialog));
        }

        if(position == 1) {
            Intent intent = new Intent(this.menuListener.owner.host.context, ResellerPaymentHistoryActivity.class);
            intent.putExtra("KEY_userKey", this.menuListener.owner.host.userKey);
            intent.putExtra("KEY_rsId", this.menuListener.owner.host.resellerId);
            intent.putExtra("KEY_rsName", this.menuListener.owner.host.resellerName);
            // The history screen always receives payment type "1" from this menu.
            intent.putExtra("KEY_payment_type", "1");
            this.menuListener.owner.host.context.startActivity(intent);
        }

        if(position == 2) {
            Intent intent = new Intent(this.menuListener.owner.host.context, ResellerEditActivity.class);
            intent.putExtra("KEY_userKey", this.menuListener.owner.host.userKey);
            intent.putExtra("KEY_rsId", this.menuListener.owner.host.resellerId);
            intent.putExtra("KEY_rsName", this.menuListener.owner.host.resellerName);
            this.menuListener.owner.host.context.startActivity(intent);

        }

        if(position == 3) {
            Intent intent = new Intent(this.menuListener.owner.host.context, ResellerRateEditActivity.class);
            intent.putExtra("KEY_userKey", this.menuListener.owner.host.userKey);
            intent.putExtra("KEY_rsId", this.menuListener.owner.host.resellerId);
            intent.putExtra("KEY_rsName", this.menuListener.owner.host.resellerName);
            this.menuListener.owner.host.context.startActivity(intent);
        }

        if(position == 4) {
            // Refresh runs only with a connection; otherwise a toast is shown.
            if(this.menuListener.owner.host.hasInternet) {
                this.menuListener.owner.refresh();
            } else {
                Toast.makeText(this.menuListener.owner.host.context, "No Internet Connection.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
