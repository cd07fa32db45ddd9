package plus.sbs.OneTouch;

import android.support.v7.widget.RecyclerView;

class InfiniteScrollListener extends RecyclerView.OnScrollListener
{
    final android.support.v7.widget.LinearLayoutManager layoutManager;
    final ResellerListAdapter owner;
    
    InfiniteScrollListener(final ResellerListAdapter owner, final android.support.v7.widget.LinearLayoutManager layoutManager) {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }
    
    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.owner.totalItemCount = this.layoutManager.getItemCount();
        this.owner.lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        // Calls onDone once totalItemCount is no more than lastVisibleItem plus visibleThreshold. loading is
        // set even with no listener, so this fires only once until something clears loading.
        if (!this.owner.loading && this.owner.totalItemCount <= this.owner.visibleThreshold + this.owner.lastVisibleItem) {
            if (this.owner.selectionListener != null) {
                this.owner.selectionListener.onDone();
            }
            this.owner.loading = true;
        }
    }
}
