/*
 * Click handler that closes the given dialog on NewRequestInterFlActivity3 without submitting
 * anything.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

class NewRequestInterFlDismissClickListener implements View.OnClickListener {
final NewRequestInterFlActivity3 activity;
final Dialog dialog;
    NewRequestInterFlDismissClickListener(NewRequestInterFlActivity3 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
