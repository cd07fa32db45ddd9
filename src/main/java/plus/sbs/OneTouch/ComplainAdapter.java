/*
 * Binds Complain rows to a RecyclerView and attaches a ComplainScrollListener to that view for
 * paging. The scroll listener writes currentPage and pageCount into this adapter and checks
 * loading and threshold. When the end is near it calls loader.onDone, and loading then stays true
 * until other code resets it. Each row holder keeps the Complain last bound to it, so a click
 * handler given the holder can find the tapped complaint.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the user's complaints. Tapping a row opens its thread in ChatActivity.
 */
public class ComplainAdapter extends RecyclerView.Adapter<ComplainAdapter.ComplainItemHolder> {
    Context context;
    /**
     * The caller's list, not a copy, so changes to it appear after notifyDataSetChanged.
     */
    private ArrayList<Complain> items;
    /**
     * Written by ComplainScrollListener: the item count and the last visible position.
     */
    int currentPage, pageCount;
    /**
     * With threshold 5, a list of 20 items triggers a load once the last visible position reaches
     * 15, since 20 <= 15 + 5.
     */
    int threshold = 5;
    /**
     * Set by the scroll listener when it asks for more rows; nothing in this adapter clears it.
     */
    boolean loading;
    /**
     * May be null; the scroll listener then only sets loading.
     */
    ActionCallback loader;

    public class ComplainItemHolder extends RecyclerView.ViewHolder {
        public TextView subjectView, dateView, statusView;
        public Complain complaint;
        final ComplainAdapter item;

        public ComplainItemHolder(View view) {
            super(view);
            item = ComplainAdapter.this;
            subjectView = (TextView) view.findViewById(R.id.tv_subject);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            // The click listener receives both the holder and the adapter, so it reads complaint
            // when the click happens.
            view.setOnClickListener(new ComplainChatClickListener(this, ComplainAdapter.this));
        }
    }

    public ComplainAdapter(Context context, ArrayList<Complain> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        // Paging is tracked only for a LinearLayoutManager.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // Added on every construction, so a second adapter made for the same view adds a
            // second scroll listener.
            recyclerView.addOnScrollListener(new ComplainScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
        }
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public ComplainItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComplainItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_complain, parent, false));
    }

    @Override
    public void onBindViewHolder(ComplainItemHolder holder, int position) {
        Complain complain = items.get(position);
        holder.subjectView.setText(complain.getSubject());
        holder.dateView.setText(complain.getDate());
        // 0 is a complaint still waiting for an answer; any other status has been answered.
        if (complain.getStatus() == 0) {
            holder.statusView.setText("Pending");
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.pending_color));
        } else {
            holder.statusView.setText("Replied");
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.completed_color));
        }
        // Refreshed on every bind, so a recycled holder always points at the row it currently
        // shows.
        holder.complaint = complain;
    }
}
