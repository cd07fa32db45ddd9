/*
 * Scroll listener that copies the layout manager's item count and last visible position into its
 * adapter's fields on every scroll. It then calls the adapter's load-more listener once and sets
 * loading until the adapter clears it.
 */
package plus.sbs.OneTouch;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Starts loading the next page for an AccessLogAdapter as the list nears its end.
 */
class AccessLogScrollListener extends RecyclerView.OnScrollListener {
    final AccessLogAdapter owner;
    final LinearLayoutManager layoutManager;

    AccessLogScrollListener(AccessLogAdapter owner, LinearLayoutManager layoutManager) {
        super();
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        owner.totalItemCount = this.layoutManager.getItemCount();
        owner.lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        // Ask for more items once the end of the list comes within the threshold
        if ((!owner.loading) && (owner.totalItemCount <= owner.lastVisibleItem + owner.visibleThreshold)) {
            // Example: with 20 items, the last visible at position 15 and a threshold of 5, 20 <=
            // 20 starts a load.
            if (owner.loadMoreListener != null) {
                owner.loadMoreListener.onDone();
            }
            // Set even when no listener is registered, so no further load starts until the owner
            // clears loading.
            owner.loading = true;
        }
    }
}
