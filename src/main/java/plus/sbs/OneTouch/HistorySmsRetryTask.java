/*
 * Runnable that requests SMS history again with the current offset unchanged. When the activity's
 * networkAvailable flag is false, it shows a no-connection toast instead.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class HistorySmsRetryTask implements Runnable {
    final HistorySMSActivity activity;

    HistorySmsRetryTask(HistorySMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.networkAvailable) {
            activity.requestSmsHistory();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
