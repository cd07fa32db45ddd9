/*
 * Register button handler. It hides the soft keyboard, then runs the name, email, phone and
 * address checks in that order and stops at the first one that fails. When all checks pass, it
 * calls submitRegistration if hasInternet is true and otherwise shows a no-connection toast.
 */
package plus.sbs.OneTouch;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (!this.activity.validateName()) {
            return;
        }

        if (!this.activity.validateEmail()) {
            return;
        }

        if (!this.activity.validatePhone()) {
            return;
        }

        if (!this.activity.validateAddress()) {
            return;
        }
        // hasInternet is read as already stored on the activity and is not rechecked here.
        if (this.activity.hasInternet) {
            this.activity.submitRegistration();
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
