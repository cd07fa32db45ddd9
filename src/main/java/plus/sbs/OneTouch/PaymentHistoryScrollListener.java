/*
 * Scroll listener that triggers loading of more payment-history rows as the list nears its end. On
 * each scroll it copies the layout manager's item count and last visible position into the
 * adapter. It calls the adapter's load-more listener when the end is within the adapter's
 * threshold.
 */
package plus.sbs.OneTouch;

import android.support.v7.widget.RecyclerView;

class PaymentHistoryScrollListener extends RecyclerView.OnScrollListener {
    final ResellerPaymentHistoryAdapter adapter;
    final android.support.v7.widget.LinearLayoutManager layoutManager;

    PaymentHistoryScrollListener(ResellerPaymentHistoryAdapter paymenthistoryadapter, android.support.v7.widget.LinearLayoutManager layoutmanager) {
        this.adapter = paymenthistoryadapter;
        this.layoutManager = layoutmanager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);
        this.adapter.totalItemCount = this.layoutManager.getItemCount();
        this.adapter.lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        // Ask for more items once the end of the list comes within the threshold
        if (!this.adapter.loading && this.adapter.totalItemCount <= this.adapter.lastVisibleItem + this.adapter.visibleThreshold) {
            if (this.adapter.loadMoreListener != null) {
                this.adapter.loadMoreListener.onDone();
            }
            // Set even when no listener is registered; further loads are blocked until the
            // adapter's loading flag is cleared.
            this.adapter.loading = true;
        }
    }
}
