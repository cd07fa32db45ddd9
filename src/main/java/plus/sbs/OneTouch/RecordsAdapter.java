/*
 * Feeds payment records to a RecyclerView, showing each non-null entry as a history row and each
 * null entry as a progress row. When the view uses a LinearLayoutManager, a scroll listener calls
 * the registered ActionCallback as the list nears its end. It then sets loading so the call is not
 * repeated, and the caller must call finishLoading to re-arm it. The records list is the caller's
 * own object, not a copy, so the caller's changes appear once the adapter is notified.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class RecordsAdapter extends RecyclerView.Adapter {

    /**
     * Set when a load-more callback fires and cleared only by finishLoading; while it is true,
     * scrolling triggers nothing.
     */
    boolean loading;
    /**
     * May stay null; scrolling past the threshold then still sets loading, but no callback runs.
     */
    ActionCallback listener;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    int visibleThreshold = 5;
    /**
     * The scroll listener stores the last visible position in totalItemCount and the adapter's
     * item count in visibleItemCount.
     */
    int totalItemCount, visibleItemCount;
    private Context context;
    /**
     * The empty list is replaced by the constructor argument, which may be null; getItemCount
     * treats null as empty.
     */
    private ArrayList<PaymentRecord> records = new ArrayList<>();
    /**
     * View type codes: 1 for a record row and 0 for a progress row, chosen by whether the entry is
     * null.
     */
    private final int viewTypeItem = 1;
    private final int viewTypeProgress = 0;

    public RecordsAdapter(Context context, ArrayList<PaymentRecord> students, RecyclerView recyclerView) {
        this.context = context;
        this.records = students;

        // With any other layout manager no scroll listener is added, so the load-more callback
        // never fires.
        if (recyclerView.getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager) {

            final android.support.v7.widget.LinearLayoutManager linearLayoutManager = (android.support.v7.widget.LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.findLastVisibleItemPosition();
                    visibleItemCount = linearLayoutManager.getItemCount();
                    // Example: with 20 items and last visible position 15, 20 <= 15 + 5 holds and
                    // the callback runs; at position 14, 20 <= 19 fails.
                    if (!loading && visibleItemCount <= (totalItemCount + visibleThreshold)) {

                        if (listener != null) {
                            listener.onDone();
                        }

                        // Set after the callback runs, so the callback fires once per threshold
                        // crossing until finishLoading clears the flag.
                        loading = true;
                    }
                }
            });

        }
    }    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    public void setListener(ActionCallback loadMoreListener) {
        this.listener = loadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null placed in the list is drawn as a progress row.
        return records.get(position) != null ? viewTypeItem : viewTypeProgress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any view type other than the item code gets the progress layout.
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_received_history, parent, false);
            viewHolder = new ReceivedHistoryHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            viewHolder = new ProgressHolder(view);
        }
        return viewHolder;
    }    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides how to bind; it matches the view type because
        // onCreateViewHolder builds holders from the same codes.
        if (holder instanceof ReceivedHistoryHolder) {
            PaymentRecord paymentRecord = records.get(position);
            String addedBy = paymentRecord.getAddedBy();
            String amount = paymentRecord.getAmount();
            String balance = paymentRecord.getBalance();
            String time = paymentRecord.getTime();
            String note = paymentRecord.getNote();
            String type = paymentRecord.getType();
            ReceivedHistoryHolder historyHolder = (ReceivedHistoryHolder) holder;

            // The three checks are separate and case-sensitive, and the last match wins: a type
            // such as "transfer Canceled" gets the refund colours and image.
            if (type.contains("transfer")) {
                historyHolder.imageLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transfer_color));
                historyHolder.paymentImage.setBackgroundColor(ContextCompat.getColor(context, R.color.transfer_color));
                historyHolder.paymentImage.setImageResource(R.drawable.payment);
            }

            if (type.contains("return")) {
                historyHolder.imageLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.returned_color));
                historyHolder.paymentImage.setBackgroundColor(ContextCompat.getColor(context, R.color.returned_color));
                historyHolder.paymentImage.setImageResource(R.drawable.returned);
            }

            if (type.contains("Canceled")) {
                historyHolder.imageLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.refund_color));
                historyHolder.paymentImage.setBackgroundColor(ContextCompat.getColor(context, R.color.refund_color));
                historyHolder.paymentImage.setImageResource(R.drawable.refund);
            }

            historyHolder.addedByText.setText(addedBy);
            historyHolder.amountText.setText(amount);
            historyHolder.balanceText.setText(balance);
            historyHolder.noteText.setText(note);
            historyHolder.timeText.setText(time);
            historyHolder.item = paymentRecord;

        } else {
            ((ProgressHolder) holder).progressBar.setIndeterminate(true);
        }
    }    public void finishLoading() {
        // Until this is called after new items are added, the scroll listener makes no further
        // load-more calls.
        loading = false;
    }



    /**
     * An inner class, not static, so each holder keeps a reference to its adapter.
     */
    public class ReceivedHistoryHolder extends RecyclerView.ViewHolder {
        public TextView addedByText, amountText, balanceText, noteText, timeText;
        public ImageView paymentImage;
        public LinearLayout imageLayout;
        public PaymentRecord item;

        public ReceivedHistoryHolder(View itemView) {
            super(itemView);

            // The views are looked up once per holder and cached, so binding makes no findViewById
            // calls.
            imageLayout = (LinearLayout) itemView.findViewById(R.id.image_layout);
            paymentImage = (ImageView) itemView.findViewById(R.id.image_payment_history);
            addedByText = (TextView) itemView.findViewById(R.id.tv_added_by);
            amountText = (TextView) itemView.findViewById(R.id.tv_pay_amount);
            balanceText = (TextView) itemView.findViewById(R.id.tv_pay_balance);
            noteText = (TextView) itemView.findViewById(R.id.tv_pay_note);
            timeText = (TextView) itemView.findViewById(R.id.tv_pay_time);
        }
    }    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
