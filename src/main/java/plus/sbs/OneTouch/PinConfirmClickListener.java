/*
 * Confirm step of the payment dialog. A non-blank PIN is stored on the row holder's adapter and
 * the dialog closes. The payment is submitted only when the adapter's finished flag is set.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Confirm button of the payment confirmation dialog. It takes the PIN into the adapter, closes
 * the dialog and sends the payment when there is a connection.
 */
class PinConfirmClickListener implements View.OnClickListener {
    final ResellerListAdapter.ResellerViewHolder holder;
    final EditText pinView;
    final Dialog dialog;

    PinConfirmClickListener(ResellerListAdapter.ResellerViewHolder holder, EditText pinView, Dialog dialog) {
        this.holder = holder;
        this.pinView = pinView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Blank or whitespace-only input keeps the dialog open with an error. The stored PIN is
        // the untrimmed text, so "  1234" is kept with its spaces.
        if (pinView.getText().toString().trim().isEmpty()) {
            pinView.setError("Enter PIN");
            return;
        }
        holder.adapter.pin = pinView.getText().toString();
        // The dialog closes in both outcomes. After an offline tap the user must open the PIN
        // dialog again.
        dialog.dismiss();
        if (holder.adapter.finished) {
            holder.submitPayment();
        } else {
            Toast.makeText(holder.adapter.context, "No Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }
}
