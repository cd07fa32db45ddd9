/*
 * Runnable for a history load-more listener: it widens the page window by 20 rows (limit 20
 * becomes 40) and reloads history only if the activity reports a connection.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class LoadMoreRunnable implements Runnable {
    final HistoryFlexiLoadMoreListener loader;

    LoadMoreRunnable(HistoryFlexiLoadMoreListener loadMoreListener2) {

        loader = loadMoreListener2;

    }

    @Override
    public void run() {
        loader.activity.loadCount++;
        loader.activity.limit += 20;

        loader.activity.isRefreshing = false;

        if (loader.activity.ISCONNECTED) {
            loader.activity.loadHistory();
        } else {
            Toast.makeText(loader.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
