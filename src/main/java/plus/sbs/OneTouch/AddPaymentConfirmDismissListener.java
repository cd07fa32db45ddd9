/*
 * Click listener for a reseller row's dialog that only dismisses it.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses its dialog on any click; the clicked view is not used.
 */
class AddPaymentConfirmDismissListener implements View.OnClickListener
{
    final Dialog dialog;
    final ResellerListAdapter.ResellerViewHolder holder;

    /**
     * Takes the row's holder and the dialog this listener closes.
     */
    AddPaymentConfirmDismissListener(ResellerListAdapter.ResellerViewHolder resellerviewholder, Dialog dialog1)
    {
        holder = resellerviewholder;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
