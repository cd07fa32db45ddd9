/*
 * Runnable that moves card history paging forward and then loads: loadCount rises by one and limit
 * by 20. The load runs only when the activity's ISCONNECTED flag is true; otherwise a toast is
 * shown.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class HistoryCardRetryIncrementTask implements Runnable {
    final HistoryCardLoadMoreListener holder;

    HistoryCardRetryIncrementTask(HistoryCardLoadMoreListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.loadCount = holder.activity.loadCount + 1;
        // Example: a limit of 20 becomes 40 on the first run and 60 on the next.
        holder.activity.limit = holder.activity.limit + 20;
        // The refreshing flag is cleared before loading, so the request runs with it off.
        holder.activity.isRefreshing = false;
        if (holder.activity.ISCONNECTED) {
            holder.activity.loadHistory();
        } else {
            Toast.makeText(holder.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
