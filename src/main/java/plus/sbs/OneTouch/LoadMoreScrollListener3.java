package plus.sbs.OneTouch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ca;

/**
 * Calls the adapter's listener when scrolling near the end, once per load.
 */
class LoadMoreScrollListener3 extends RecyclerView.m {
    final RecordsAdapter host;
    final ca layoutManager;

    LoadMoreScrollListener3(RecordsAdapter a, ca layoutManager) {
        host = a;
        this.layoutManager = layoutManager;
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {

        super.a(recyclerView, dx, dy);

        host.visibleItemCount = layoutManager.h();
        host.totalItemCount = layoutManager.w();

        if (!host.loading
                && host.visibleItemCount <= (host.totalItemCount + host.visibleThreshold)) {


            if (host.listener != null) {
                host.listener.onDone();
            }

            // Set after the callback so later scroll events skip it until the adapter clears
            // loading.
            host.loading = true;
        }
    }
}
