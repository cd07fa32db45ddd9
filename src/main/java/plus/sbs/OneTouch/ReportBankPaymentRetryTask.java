package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Runnable that reloads bank payments when the activity's isConnected flag is true; otherwise it
 * shows a no-connection toast.
 */
class ReportBankPaymentRetryTask implements Runnable {
    final ReportBankPaymentActivity activity;

    ReportBankPaymentRetryTask(ReportBankPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isConnected) {
            activity.loadBankPayments();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
