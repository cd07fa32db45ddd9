/*
 * Confirm handler for the amount dialog. It reads the checked radio button, the amount and the
 * reference text, and stores them on the screen object reached through the owner's menuListener.
 * It then closes the dialog and asks for payment confirmation. A blank amount only shows a toast
 * and leaves the dialog open.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

class AmountDialogClickListener implements View.OnClickListener
{
    final ResellerOptionsDialogListener owner;
    final EditText amountField;
    final Dialog dialog;
    final EditText referenceField;
    final RadioGroup group;
    
    AmountDialogClickListener(final ResellerOptionsDialogListener owner, final RadioGroup group, final EditText amountField, final EditText referenceField, final Dialog dialog) {
        this.owner = owner;
        this.group = group;
        this.amountField = amountField;
        this.referenceField = referenceField;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        // The type is the checked button's position among the group's children plus one, so the
        // first button gives 1 and the third gives 3.
        final int typeInt = this.group.indexOfChild(this.group.findViewById(this.group.getCheckedRadioButtonId())) + 1;
        if (this.amountField.getText().toString().trim().isEmpty()) {
            Toast.makeText(this.owner.menuListener.screen.context, "Enter Amount.", Toast.LENGTH_LONG).show();
        }
        else {
            this.owner.menuListener.screen.transactionType = String.valueOf(typeInt);
            // Only the emptiness check trims; the amount is stored exactly as typed, spaces
            // included.
            this.owner.menuListener.screen.amount = this.amountField.getText().toString();
            this.owner.menuListener.screen.description = this.referenceField.getText().toString();
            this.dialog.dismiss();
            // Shown after type, amount and description are set, so it sees the new values.
            this.owner.menuListener.owner.showPaymentConfirmation();
        }
    }
}
