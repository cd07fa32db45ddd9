package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Runnable that requests the reseller payment history again when the activity's online flag is
 * true; otherwise it shows a short no-connection toast.
 */
class ResellerPaymentHistoryRetryTask implements Runnable {
    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryRetryTask(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.online) {
            activity.requestPaymentHistory();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
