/*
 * Shows access-log entries in a RecyclerView with two row kinds: a null entry in the list becomes
 * an indeterminate progress row, and any other entry becomes a row with IP, event, activity and
 * time. When the RecyclerView uses a LinearLayoutManager, the constructor attaches an
 * AccessLogScrollListener bound to this adapter and that layout manager. Each item row gets a
 * click listener that receives both the row's holder and this adapter.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class AccessLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<AccessLog> items = new ArrayList<>();
    private Context context;
    /**
     * View-type codes: 1 marks a data row and 0 marks the progress row; getItemViewType and
     * onCreateViewHolder must agree on them.
     */
    private final int itemViewType = 1;
    private final int progressViewType = 0;
    boolean loading;
    LoadMoreListener loadMoreListener;
    int lastVisibleItem;
    int totalItemCount;
    int visibleThreshold = 5;

    public AccessLogAdapter(Context context, ArrayList<AccessLog> items, RecyclerView recyclerView) {
        this.context = context;
        // The caller's list is kept by reference, so entries the caller adds or removes, including
        // null progress entries, are what the adapter shows once notified.
        this.items = items;
        // The scroll listener is installed only for a layout manager of type LinearLayoutManager; otherwise no
        // load-more listener is added.
        if (recyclerView.getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager) {
            android.support.v7.widget.LinearLayoutManager layoutManager = (android.support.v7.widget.LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new AccessLogScrollListener(this, layoutManager));
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so no position is ever bound.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry stands for the progress row
        return items.get(position) != null ? itemViewType : progressViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any view type other than 1 falls through to the progress layout.
        if (viewType == itemViewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_access_logs, parent, false);
            vh = new ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch depends on the holder's class, which follows from the view type picked in
        // getItemViewType.
        if (holder instanceof ItemViewHolder) {
            AccessLog item = items.get(position);
            String ip = item.getIp();
            String time = item.getTime();
            String event = item.getEvent();
            String activity = item.getActivity();
            ItemViewHolder holder2 = (ItemViewHolder) holder;
            holder2.ipView.setText(ip);
            holder2.eventView.setText(event);
            holder2.activityView.setText(activity);
            holder2.timeView.setText(time);
            // The bound entry is kept on the holder so the row's click listener, which was given
            // this holder, can reach the entry that is currently shown.
            holder2.item = item;
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Inner, not static, because the click listener needs the enclosing adapter through
     * AccessLogAdapter.this.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView ipView,timeView,eventView,activityView;
        public AccessLog item;
        public ItemViewHolder(View view) {
            super(view);
            ipView = (TextView) view.findViewById(R.id.tv_logs_ip);
            timeView = (TextView) view.findViewById(R.id.tv_logs_time);
            eventView = (TextView) view.findViewById(R.id.tv_event);
            activityView = (TextView) view.findViewById(R.id.tv_logs_activity);

            view.setOnClickListener(new AccessLogDetailsClickListener(this,AccessLogAdapter.this));

        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar)  view.findViewById(R.id.progressBar1);
        }
    }

}
