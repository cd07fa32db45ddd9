/*
 * Runnable for the received history's first load. It reads networkAvailable when it runs, not when
 * it is created.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * First load of the received history: requests the first page when the network is available and
 * otherwise shows a toast.
 */
class HistoryRefreshRunnable implements Runnable {
    final HistoryReceiveActivity activity;

    HistoryRefreshRunnable(HistoryReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.networkAvailable) {
            activity.requestBalanceHistory();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
