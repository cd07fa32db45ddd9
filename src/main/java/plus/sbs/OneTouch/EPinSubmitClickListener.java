/*
 * Handles the e-PIN submit button. It hides the keyboard and stops at the first failing check,
 * with validateEcard checked before validateNumber. It calls submitEpin only when the activity's
 * online flag is set, and otherwise shows a no-connection toast.
 */
package plus.sbs.OneTouch;

import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

class EPinSubmitClickListener implements View.OnClickListener {
    final EPinActivity activity;

    EPinSubmitClickListener(EPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (!activity.validateEcard()) {

            return;

        }

        if (!activity.validateNumber()) {

            return;

        }else {

            if (activity.online) {

                activity.submitEpin();

            }else {

                Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();

            }

        }

    }
}
