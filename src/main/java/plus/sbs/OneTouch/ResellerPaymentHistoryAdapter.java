package plus.sbs.OneTouch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Paged payment history list. A null entry in items stands for the loading footer, and any other
 * entry is a payment row.
 */
public class ResellerPaymentHistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The number of rows from the end at which the next page is requested.
     */
    int visibleThreshold;
    int lastVisibleItem;
    int totalItemCount;
    private ArrayList<ResellerPaymentHistoryItem> items;
    /**
     * Set by the scroll listener when a page is requested. It must be cleared with resetLoading,
     * or no further page is requested.
     */
    boolean loading;
    ActionCallback loadMoreListener;
    private final int viewTypeItem;
    private final int viewTypeProgress;

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView;
        public TextView balanceView;
        public ResellerPaymentHistoryItem item;
        public LinearLayout layout;
        public ImageView icon;
        public TextView noteView;
        public TextView timeView;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            this.layout = (LinearLayout) itemView.findViewById(R.id.image_layout);
            this.icon = (ImageView) itemView.findViewById(R.id.image_rs_payment_history);
            this.amountView = (TextView) itemView.findViewById(R.id.tv_pay_amount);
            this.balanceView = (TextView) itemView.findViewById(R.id.tv_pay_balance);
            this.noteView = (TextView) itemView.findViewById(R.id.tv_pay_note);
            this.timeView = (TextView) itemView.findViewById(R.id.tv_pay_time);
        }
    }

    public ResellerPaymentHistoryAdapter(Context context, ArrayList<ResellerPaymentHistoryItem> items, RecyclerView recyclerView) {
        // This empty list is replaced by the caller's list two lines below. Null items is
        // tolerated by getItemCount only.
        this.items = new ArrayList();
        this.viewTypeItem = 1;
        this.viewTypeProgress = 0;
        this.visibleThreshold = 5;
        this.context = context;
        this.items = items;

        // Load-more tracking is attached only for a LinearLayoutManager. With any other manager,
        // loadMoreListener is never called.
        if (recyclerView.getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager) {
            recyclerView.addOnScrollListener(new PaymentHistoryScrollListener(this, (android.support.v7.widget.LinearLayoutManager) recyclerView.getLayoutManager()));
        }
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public void setLoadMoreListener(ActionCallback actionCallback) {
        this.loadMoreListener = actionCallback;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 means a payment row and 0 means the progress footer. onCreateViewHolder relies on the
        // same two values.
        return this.items.get(position) != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == 1) {
            vh = new PaymentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_reseller_payment_history, parent, false));
        } else {
            vh = new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaymentViewHolder) {
            ResellerPaymentHistoryItem item = (ResellerPaymentHistoryItem) this.items.get(position);

            String amount = item.getAmount();
            String balance = item.getBalance();
            String time = item.getTime();
            String note = item.getNote();
            // type must be non-null, or the contains checks below throw.
            String type = item.getType();

            PaymentViewHolder paymentViewHolder = (PaymentViewHolder) holder;

            // The checks are case-sensitive and independent, so a later match overrides an earlier
            // one. Example: "transfer return" ends with the returned colors. A type matching none
            // keeps the recycled row's colors and icon.
            if (type.contains("transfer")) {
                paymentViewHolder.layout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.transfer_color));
                paymentViewHolder.icon.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.transfer_color));
                paymentViewHolder.icon.setImageResource(R.drawable.payment);
            }
            if (type.contains("return")) {
                paymentViewHolder.layout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.returned_color));
                paymentViewHolder.icon.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.returned_color));
                paymentViewHolder.icon.setImageResource(R.drawable.returned);
            }
            if (type.contains("Canceled")) {
                paymentViewHolder.layout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.refund_color));
                paymentViewHolder.icon.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.refund_color));
                paymentViewHolder.icon.setImageResource(R.drawable.refund);
            }

            paymentViewHolder.amountView.setText(amount);
            paymentViewHolder.balanceView.setText(balance);
            paymentViewHolder.noteView.setText(note);
            paymentViewHolder.timeView.setText(time);
            // The holder keeps the bound item so its views can get back to it.
            paymentViewHolder.item = item;
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Call once a requested page has been added, or scrolling never asks for another.
     */
    public void resetLoading() {
        this.loading = false;
    }
}
