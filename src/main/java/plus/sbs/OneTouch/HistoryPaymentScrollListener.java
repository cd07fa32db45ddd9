/*
 * Scroll listener for PaymentHistoryAdapter. It asks for the next page when the list end is close,
 * then sets isLoading so it asks only once.
 */
package plus.sbs.OneTouch;

import android.support.v7.widget.RecyclerView;

class HistoryPaymentScrollListener extends RecyclerView.OnScrollListener {
    final PaymentHistoryAdapter owner;
    final android.support.v7.widget.LinearLayoutManager layoutManager;

    HistoryPaymentScrollListener(PaymentHistoryAdapter owner, android.support.v7.widget.LinearLayoutManager layoutManager) {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // lastVisibleItem receives the item count and totalItemCount the last visible position,
        // and the test uses them in that sense. Example: 30 items, position 27, threshold 5 gives
        // 30 <= 32, which fires.
        owner.lastVisibleItem = layoutManager.getItemCount();
        owner.totalItemCount = layoutManager.findLastVisibleItemPosition();
        if (!owner.isLoading && owner.lastVisibleItem <= owner.totalItemCount + owner.visibleThreshold) {
            if (owner.loadMoreListener != null) {
                owner.loadMoreListener.onDone();
            }
            owner.isLoading = true;
        }
    }
}
