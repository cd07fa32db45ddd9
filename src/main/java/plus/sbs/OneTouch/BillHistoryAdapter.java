/*
 * Adapter for the bill history list, which shows bill rows and a spinner row and triggers paging
 * as the user scrolls. A null entry in billItems marks the spinner row, and every other entry is
 * bound as a bill, with labels and colours chosen by its status. Scrolling near the end calls the
 * load-more callback once and sets isLoading, which blocks further calls until resetLoading runs.
 * Tapping a row hands the holder to FragmentLoadClickListener. requestDetails encrypts the bill's
 * service id, posts it to baseUrl + "/userAll" and passes the bill's own fields to
 * BillDetailResponseListener.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class BillHistoryAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this list with the one passed in, so the adapter and its caller
     * hold the same list, and rows the caller adds appear after a notify call.
     */
    private ArrayList<BillHistoryItem> billItems = new ArrayList<>();

    /**
     * View type ids, chosen by getItemViewType: 0 for the spinner row and 1 for a bill row.
     */
    private final int TYPE_PROGRESS = 0;
    private final int TYPE_ITEM = 1;

    ActionCallback loadMoreListener;

    /**
     * True from the moment the load-more callback fires until resetLoading runs. While it is true,
     * scrolling does not fire the callback again.
     */
    boolean isLoading;

    /**
     * Refreshed from the layout manager on every scroll event.
     */
    int lastVisibleItem, totalItemCount;
    /**
     * How many rows before the end the next page is requested. With 30 rows, the callback fires
     * once the last visible position reaches 25, because 30 <= 25 + 5.
     */
    int visibleThreshold = 5;

    Context context;
    String userName;
    String deviceKey, baseUrl, encodedData;

    /**
     * Shown by requestDetails but not assigned anywhere in this class, so the owner must set it
     * before a row is tapped.
     */
    ProgressDialog progressDialog;
    NetworkChecker detailsDialogHelper;

    Boolean isBusy = false;

    /**
     * The scroll listener is attached only when the RecyclerView already has a
     * LinearLayoutManager. With any other layout manager, or none, paging is never triggered from
     * here.
     */
    public BillHistoryAdapter(Context context, ArrayList<BillHistoryItem> billItems, RecyclerView recyclerView) {

        this.context = context;
        this.billItems = billItems;

        if (recyclerView.getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager) {

            final android.support.v7.widget.LinearLayoutManager linearLayoutManager = (android.support.v7.widget.LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // ask for the next page when the end of the list comes into reach
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        if (loadMoreListener != null) {
                            loadMoreListener.onDone();

                        }

                        // Set after the callback call even when no listener is registered, so the
                        // trigger stays off until resetLoading runs.
                        isLoading = true;
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return billItems != null ? billItems.size() : 0;
    }

    public void setLoadMoreListener(ActionCallback loadMoreListener) {

        this.loadMoreListener = loadMoreListener;

    }

    @Override
    public int getItemViewType(int position) {
        // A null slot is drawn as the spinner row.
        return (billItems.get(position) != null) ? TYPE_ITEM : TYPE_PROGRESS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // Any type other than TYPE_ITEM gets the spinner layout.
        if (viewType == TYPE_ITEM) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_bill_history, parent, false);
            viewHolder = new ItemViewHolder(view);

        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            viewHolder = new ProgressViewHolder(view);

        }

        return viewHolder;
    }

    /**
     * Holds the views of one bill row and the bill last bound to it, which requestDetails reads.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public BillHistoryItem billItem;
        final BillHistoryAdapter adapter = BillHistoryAdapter.this;

        public TextView titleText;
        public TextView amountText;
        public TextView costText;
        public TextView balanceText;
        public TextView transactionIdText;
        public TextView timeText;
        public TextView statusText;

        public LinearLayout imageLayout;
        public ImageView billImage;

        public ItemViewHolder(View v) {

            super(v);

            imageLayout = (LinearLayout) v.findViewById(R.id.image_layout);
            billImage = (ImageView) v.findViewById(R.id.image_bill_history);

            titleText = (TextView) v.findViewById(R.id.tv_bill_title);
            amountText = (TextView) v.findViewById(R.id.tv_bill_amount);
            costText = (TextView) v.findViewById(R.id.tv_bill_cost);
            balanceText = (TextView) v.findViewById(R.id.tv_bill_bal);
            transactionIdText = (TextView) v.findViewById(R.id.tv_bill_tId);
            timeText = (TextView) v.findViewById(R.id.tv_bill_time);
            statusText = (TextView) v.findViewById(R.id.tv_bill_status);

            // Set once per holder. Because holders are reused, a click acts on whatever billItem
            // was bound most recently.
            v.setOnClickListener(new FragmentLoadClickListener(this, BillHistoryAdapter.this));

        }

        /**
         * billItem must be set by onBindViewHolder before this runs, or the getters throw. Only
         * the service id is sent, and the other fields travel with the response listener so they
         * can be shown with the reply.
         */
        final void requestDetails() {

            String billService_id = billItem.getServiceId();
            String billTitle = billItem.getTitle();
            String billArea = billItem.getArea();
            String billAccount = billItem.getAccount();
            String billAccountId = billItem.getAccountId();
            String billAmount = billItem.getAmount();
            String billCost = billItem.getCost();
            String billTId = billItem.getTransactionId();
            String billBal = billItem.getBillBalance();
            String billTime = billItem.getBillTime();
            String billIp = billItem.getIp();
            int billStatus = billItem.getStatus();

            HashMap<String, String> mapAdd = new HashMap<>();

            mapAdd.put("KEY_ID", billService_id);

            try {

                AesCipher addCipher = new AesCipher();

                // HashMap.toString gives text of the form {KEY_ID=...}, and that text, not JSON,
                // is what gets encrypted and hex-encoded.
                String convAdd = mapAdd.toString();

                byte[] convAddByte = addCipher.encrypt(convAdd);

                // The hex string is stored in the adapter field encodedData, which all holders
                // share.
                encodedData = AesCipher.toHex(convAddByte);

            } catch (Exception e) {

                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();

            }

            progressDialog.show();

            // Method 1 is Volley's POST. The response listener receives the eleven bill fields
            // collected above.
            DataRequest dataRequest = new DataRequest(

                    this,

                    1,

                    baseUrl + "/userAll",

                    new BillDetailResponseListener(this, billTitle, billArea, billAccount, billAccountId, billAmount, billCost, billTId, billBal, billTime, billIp, billStatus), new DismissErrorListener(this));

            // A new request queue is created on every tap.
            com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);

            // 120 s timeout, no retries
            dataRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1.0F));

            requestQueue.add(dataRequest);

        }

    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Binds a bill row from billItems, or sets the spinner to indeterminate. The branches that
     * show a transaction id set it VISIBLE again, because a recycled holder may come from a row
     * where it was GONE.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {

            final BillHistoryItem billItem = billItems.get(position);

            String title = billItem.getTitle();
            String amount = billItem.getAmount();
            String cost = billItem.getCost();
            String balance = billItem.getBalance();
            String transactionId = billItem.getTransactionId();
            int status = billItem.getStatus();
            String time = billItem.getTime();

            ItemViewHolder clientHolder = (ItemViewHolder) holder;

            // Every bill row gets the same colours and icon.
            clientHolder.imageLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.billpay_color));
            clientHolder.billImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.billpay_color));
            clientHolder.billImage.setImageResource(R.drawable.billpay);

            clientHolder.titleText.setText(title);
            clientHolder.amountText.setText(amount);
            clientHolder.costText.setText(cost);
            clientHolder.balanceText.setText(balance);

            // Statuses 0 and 1 hide the transaction id, and statuses 2 to 4 show it along with the
            // time. A value outside 0 to 4 leaves the id, time and status views as the holder last
            // showed them.
            if (status == 0) {

                clientHolder.transactionIdText.setVisibility(View.GONE);
                clientHolder.timeText.setText(time);
                clientHolder.statusText.setText("PENDING");
                // Status text is size 10 in every state except Complete, which uses 11.
                clientHolder.statusText.setTextSize(10);
                clientHolder.statusText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.pending_color));

            }

            if (status == 1) {

                clientHolder.transactionIdText.setVisibility(View.GONE);
                clientHolder.timeText.setText(time);
                clientHolder.statusText.setText("Process");
                clientHolder.statusText.setTextSize(10);
                clientHolder.statusText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.processed_color));

            }

            if (status == 2) {

                clientHolder.transactionIdText.setVisibility(View.VISIBLE);
                clientHolder.transactionIdText.setText(transactionId);
                clientHolder.timeText.setVisibility(View.VISIBLE);
                clientHolder.timeText.setText(time);
                clientHolder.statusText.setText("Failed");
                clientHolder.statusText.setTextSize(10);
                clientHolder.statusText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.failed_color));

            }

            if (status == 3) {

                clientHolder.transactionIdText.setVisibility(View.VISIBLE);
                clientHolder.transactionIdText.setText(transactionId);
                clientHolder.timeText.setVisibility(View.VISIBLE);
                clientHolder.timeText.setText(time);
                clientHolder.statusText.setText("Cancel");
                clientHolder.statusText.setTextSize(10);
                clientHolder.statusText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.canceled_color));

            }

            if (status == 4) {

                clientHolder.transactionIdText.setVisibility(View.VISIBLE);
                clientHolder.transactionIdText.setText(transactionId);
                clientHolder.timeText.setVisibility(View.VISIBLE);
                clientHolder.timeText.setText(time);
                clientHolder.statusText.setText("Complete");
                clientHolder.statusText.setTextSize(11);
                clientHolder.statusText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.completed_color));

            }

            // Stored last, so a click on this holder targets the bill just bound.
            clientHolder.billItem = billItem;

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Must be called once the requested page has been handled. Until then, the scroll listener
     * does not ask for another page.
     */
    public void resetLoading() {

        isLoading = false;

    }
}
