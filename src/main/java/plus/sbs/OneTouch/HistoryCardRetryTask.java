/*
 * Runnable that reloads card history with the current paging values. When the activity's
 * ISCONNECTED flag is false, it shows a no-connection toast instead.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class HistoryCardRetryTask implements Runnable {
    final HistoryCardActivity activity;

    HistoryCardRetryTask(HistoryCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.ISCONNECTED) {
            activity.loadHistory();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
