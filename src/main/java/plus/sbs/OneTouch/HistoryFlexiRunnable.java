/*
 * Runnable that reloads the history through loadHistory when the activity's ISCONNECTED flag is
 * true, and otherwise shows a short No Internet Connection toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class HistoryFlexiRunnable implements Runnable {
    final HistoryFlexiActivity activity;
    HistoryFlexiRunnable(HistoryFlexiActivity activity) {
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
