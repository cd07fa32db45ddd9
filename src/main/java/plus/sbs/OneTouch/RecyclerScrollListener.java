package plus.sbs.OneTouch;

import android.support.v7.widget.RecyclerView;

/**
 * Copies the layout manager's two readings into the adapter and fires its callback when the end
 * comes within visibleThreshold.
 */
class RecyclerScrollListener extends RecyclerView.m {
    final android.support.v7.widget.ca layoutManager;

    final CardAdapter owner;

    RecyclerScrollListener(CardAdapter owner, android.support.v7.widget.ca layoutManager) {
        super();

        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);

        owner.pageSize = layoutManager.h();
        owner.pageNumber = layoutManager.w();

        if (!(owner.loading)
                && owner.pageSize <= (owner.pageNumber + owner.visibleThreshold)) {

            if (owner.callback != null) {

                owner.callback.onDone();

            }

            // Set even when no callback is registered. The adapter's flag must be cleared before
            // another page fires.
            owner.loading = true;

        }

    }
}
