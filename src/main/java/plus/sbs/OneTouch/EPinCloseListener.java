/*
 * Closes the e-PIN screen on click, forcing the soft keyboard hidden before the activity finishes.
 */
package plus.sbs.OneTouch;

import android.view.View;
import android.view.WindowManager;

class EPinCloseListener implements View.OnClickListener {

    final EPinActivity activity;

    EPinCloseListener(EPinActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity.finish();

    }
}
