/*
 * Click listener that dismisses the Dialog passed at construction whenever its view is clicked; it
 * also stores the ResellerDetailsListener passed with it.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener
{
    final Dialog dialog;
    final ResellerDetailsListener holder;

    DismissListener(ResellerDetailsListener resellerdetailslistener, Dialog dialog1)
    {
        holder = resellerdetailslistener;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
