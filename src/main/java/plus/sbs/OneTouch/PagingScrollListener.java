/*
 * RecyclerView scroll listener that calls the AccessLogAdapter's loadMoreListener near the end of
 * the list, using the adapter's loading flag.
 */
package plus.sbs.OneTouch;

import android.support.v7.widget.RecyclerView;

class PagingScrollListener extends RecyclerView.OnScrollListener {
    final AccessLogAdapter controller;
    final android.support.v7.widget.LinearLayoutManager layoutManager;

    PagingScrollListener(AccessLogAdapter controller2, android.support.v7.widget.LinearLayoutManager linearLayoutManager) {
        this.controller = controller2;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // lastVisibleItem receives the item count and totalItemCount the last visible position.
        // With a count of 20, position 17 and a threshold of 5, the test is 20 <= 22, so it fires.
        controller.lastVisibleItem = layoutManager.getItemCount();
        controller.totalItemCount = layoutManager.findLastVisibleItemPosition();
        // Ask for the next page once, until the adapter resets the loading flag
        if (!controller.loading && controller.lastVisibleItem <= controller.totalItemCount + controller.visibleThreshold) {
            if (controller.loadMoreListener != null) {
                controller.loadMoreListener.onDone();
            }
            // loading is set even when no listener is attached, so later scrolls do nothing until
            // the adapter clears it.
            controller.loading = true;
        }
    }
}
