/*
 * Closes the given dialog and opens the system share chooser with a plain-text card summary:
 * brand, operator, type, amount, serial and PIN, each on its own line. The values are read at
 * click time through the CardRequestListener's own activity field, which also launches the
 * chooser.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final CardRequestListener activity;
    final Dialog dialog;

    ShareClickListener(CardRequestListener activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Brand: "+activity.activity.brand+"\n"+"Operator: "+activity.activity.operatorLabel+"\n"+"Type: "+activity.activity.cardType+
                "\n"+"Amount: "+activity.activity.amount+"\n"+"Serial: "+activity.activity.serialNumber+"\n"+"PIN: "+activity.activity.pin);
        activity.activity.startActivity(Intent.createChooser(sendIntent, "Share"));
    }
}
