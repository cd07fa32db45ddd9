/*
 * Checks the amount and details fields, then uses the activity's stored connection flag to either
 * send the payment request or show an offline toast.
 */
package plus.sbs.OneTouch;

import android.view.View;
import android.widget.Toast;

/**
 * Submit button of the payment request screen. Both fields must be filled; the request is sent
 * only when the screen found a connection at creation.
 */
class PaymentReqSubmitListener implements View.OnClickListener {
    final PaymentReqActivity activity;

    PaymentReqSubmitListener(PaymentReqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The amount is checked first, and a failure returns at once. The details field is then
        // not checked and shows no error until the amount passes.
        if (!activity.validateAmount()) {
            return;
        }
        if (!activity.validateDetails()) {
            return;
        }
        if (activity.connected) {
            activity.sendPaymentRequest();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
