/*
 * RecyclerView adapter for payment history rows. A null entry in the list stands for a loading
 * row, so getItemViewType maps null to a progress spinner and anything else to a payment row. The
 * constructor attaches a HistoryPaymentScrollListener given this adapter and the layout manager.
 * setOnLoadMoreListener stores a callback, and setLoaded resets isLoading to false.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class PaymentHistoryAdapter extends RecyclerView.Adapter {

    /**
     * These are the type codes returned by getItemViewType; onCreateViewHolder treats any code
     * other than 1 as a progress row.
     */
    private final int viewTypeItem = 1, viewTypeLoading = 0;
    ActionCallback loadMoreListener;
    boolean isLoading;
    /**
     * This paging state has package access, so other classes in the package can read and set it.
     */
    int visibleThreshold = 5;
    int lastVisibleItem, totalItemCount;

    private ArrayList<PaymentItem> items = new ArrayList<>();

    private Context context;

    /**
     * The list is kept by reference, not copied, so items and null placeholders the caller adds
     * later show up once the adapter is notified.
     */
    public PaymentHistoryAdapter(Context context, ArrayList<PaymentItem> countries, RecyclerView recyclerView) {

        this.context = context;
        this.items = countries;

        // The load-more scroll listener is attached only when the layout manager is a LinearLayoutManager.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new HistoryPaymentScrollListener(this, linearLayoutManager));
        }
    }

    @Override
    public int getItemViewType(int postion) {
        // For example, the list [item, item, null] yields types 1, 1, 0.
        return items.get(postion) != null ? viewTypeItem : viewTypeLoading;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    public void setOnLoadMoreListener(ActionCallback actionCallback) {
        this.loadMoreListener = actionCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        RecyclerView.ViewHolder vh;

        if (type == viewTypeItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_payment_history, parent, false);
            vh = new ItemViewHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }


        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is picked by holder class, which matches the view type the holder was created
        // for.
        if (holder instanceof ItemViewHolder) {

            PaymentItem item = items.get(position);

            String addedTo = item.getAddedTo();
            String amount = item.getAmount();
            String balance = item.getBalance();
            String time = item.getTime();
            String note = item.getNote();
            String type = item.getType();

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // The three checks are not exclusive: a type that contains several keywords takes the
            // colours and icon of the last match, so "transfer return" ends up with the returned
            // style. Matching is case sensitive, so the last check needs the capital C in
            // "Canceled".
            if (type.contains("transfer")){

                itemViewHolder.rowLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.transfer_color));
                itemViewHolder.paymentImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.transfer_color));
                itemViewHolder.paymentImage.setImageResource(R.drawable.payment);

            }

            if (type.contains("return")){

                itemViewHolder.rowLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.returned_color));
                itemViewHolder.paymentImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.returned_color));
                itemViewHolder.paymentImage.setImageResource(R.drawable.returned);

            }

            if (type.contains("Canceled")){

                itemViewHolder.rowLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.refund_color));
                itemViewHolder.paymentImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.refund_color));
                itemViewHolder.paymentImage.setImageResource(R.drawable.refund);

            }

            itemViewHolder.addedToText.setText(addedTo);
            itemViewHolder.payAmountText.setText(amount);
            itemViewHolder.payBalanceText.setText(balance);
            itemViewHolder.payNoteText.setText(note);
            itemViewHolder.payTimeText.setText(time);

            itemViewHolder.paymentItem = item;


        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Nothing in this class sets isLoading to true.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * This holder is an inner class, so it can only be created from an adapter instance; it looks
     * up the row's views once, when created.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rowLayout;
        public TextView addedToText;
        public TextView payAmountText;
        public TextView payBalanceText;
        public TextView payNoteText;
        public TextView payTimeText;
        public ImageView paymentImage;
        public PaymentItem paymentItem;

        public ItemViewHolder(View view) {
            super(view);

            rowLayout = (LinearLayout) view.findViewById(R.id.image_layout);

            paymentImage = (ImageView) view.findViewById(R.id.image_payment_history);
            addedToText = (TextView) view.findViewById(R.id.tv_added_to);
            payAmountText = (TextView) view.findViewById(R.id.tv_pay_amount);
            payBalanceText = (TextView) view.findViewById(R.id.tv_pay_balance);
            payNoteText = (TextView) view.findViewById(R.id.tv_pay_note);
            payTimeText = (TextView) view.findViewById(R.id.tv_pay_time);
        }
    }

    /**
     * Holder for the loading row; onBindViewHolder makes its bar indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

}
