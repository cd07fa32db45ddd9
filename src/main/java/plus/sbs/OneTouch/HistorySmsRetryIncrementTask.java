/*
 * Runnable that advances SMS history paging before requesting more: loadCount grows by one and
 * offset by 20. The request is sent only when networkAvailable is true.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class HistorySmsRetryIncrementTask implements Runnable {
    final HistorySmsLoadMoreListener holder;

    HistorySmsRetryIncrementTask(HistorySmsLoadMoreListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.loadCount = holder.activity.loadCount + 1;
        // Example: an offset of 0 becomes 20, then 40 on the next run.
        holder.activity.offset = holder.activity.offset + 20;
        // Refreshing is turned off before the request is sent.
        holder.activity.refreshing = false;
        if (holder.activity.networkAvailable) {
            holder.activity.requestSmsHistory();
        } else {
            Toast.makeText(holder.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
