/*
 * RecyclerView adapter for a paged transaction history. Rows come from a caller-owned list of
 * FlexiItem in which a null entry renders as a progress row. onBindViewHolder colours each row by
 * its status code and chooses an icon by an exact match on request type. Each row holder keeps the
 * item it last showed, and its requestUserList encrypts that item's id into the adapter's
 * encryptedRequest, shows the adapter's progressDialog and sends one Volley request to baseUrl
 * plus /userAll. The constructor adds a scroll listener that receives this adapter, and
 * finishLoading clears isLoading.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import java.util.Map;

public class HistoryAdapter extends RecyclerView.Adapter {
    Context context;
    NetworkChecker sessionHelper;

    Boolean noMoreData = false;

    ProgressDialog progressDialog;

    /**
     * Shared by all holders: each requestUserList call overwrites encryptedRequest, so it always
     * holds the value from the latest request.
     */
    String baseUrl, sessionKey, statusText, encryptedRequest;

    /**
     * getItemViewType returns these values and onCreateViewHolder tests them; any type other than
     * 1 gets the progress layout.
     */
    private final int itemViewType = 1;
    private final int loadingViewType = 0;

    private ArrayList<FlexiItem> items = new ArrayList<>();
    ActionCallback onLoadMoreListener;

    boolean isLoading;
    /**
     * Package-visible paging fields. visibleThreshold starts at 5, and isLoading is changed in
     * this class only by finishLoading.
     */
    int lastVisibleItem, totalItemCount, visibleThreshold = 5;

    /**
     * Static holder for the loading row; it needs no adapter state.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }

    }

    /**
     * Inner, non-static holder for a data row; through the enclosing instance it reaches adapter
     * fields such as context, baseUrl, progressDialog and encryptedRequest.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView numberText;
        public TextView amountText;
        public TextView costText;
        public TextView balanceText;
        public TextView transactionIdText;
        public TextView timeText;
        public TextView statusText;

        public LinearLayout imageLayout;
        public ImageView historyImage;
        /**
         * Assigned in onBindViewHolder on every bind and null until the first one, so
         * requestUserList must only run on a holder that has been bound.
         */
        public FlexiItem item;
        final HistoryAdapter adapter = HistoryAdapter.this;

        public HistoryViewHolder(View v){
            super(v);
            imageLayout = (LinearLayout) v.findViewById(R.id.image_layout);
            historyImage = (ImageView) v.findViewById(R.id.image_history);
            numberText = (TextView) v.findViewById(R.id.tv_number);
            amountText = (TextView) v.findViewById(R.id.tv_amount);
            costText = (TextView) v.findViewById(R.id.tv_cost);
            balanceText = (TextView) v.findViewById(R.id.tv_bal);
            transactionIdText = (TextView) v.findViewById(R.id.tv_tId);
            timeText = (TextView) v.findViewById(R.id.tv_time);
            statusText = (TextView) v.findViewById(R.id.tv_status);

            // The listener is created once per inflated view and holds this holder, whose item
            // changes on each bind, rather than a fixed item.
            v.setOnClickListener(new FlexiLoadClickListener(this, HistoryAdapter.this));
        }

        /**
         * Reads every field of the bound item up front and hands them to DetailsResponseListener,
         * so the reply is handled with the values as they stood when the request was made. The map
         * that gets encrypted holds only KEY_ID.
         */
        final void requestUserList() {
            String distributor, id, number, amount, cost, transactionId, note, details, extra;

            int serviceId = item.h();
            // parseInt throws NumberFormatException on a non-numeric value, which ends this method
            // before any request is sent.
            int subType = Integer.parseInt(item.m());
            int status = item.j();
            // A one-element array that starts as an empty string and is handed to the response
            // listener; the reference is final but its slot stays writable.
            final String[] reseller = {""};

            distributor = item.i();
            id = item.g();
            number = item.e();
            amount = item.a();
            cost = item.c();
            transactionId = item.l();
            note = item.n();
            details = item.d();
            extra = item.f();

            Map<String, String> postParam = new HashMap<String, String>();
            postParam.put("KEY_ID", id);

            try {
                AesCipher aesCipher1 = new AesCipher();
                // The map's toString form, for example {KEY_ID=42}, is encrypted and hex-encoded
                // into the shared encryptedRequest field.
                encryptedRequest = AesCipher.toHex(aesCipher1.encrypt(postParam.toString()));
            } catch (Exception e) {
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
            }

            progressDialog.show();

            // Method 1 is POST in Volley. The request receives this holder, and the two listeners
            // receive the values read above.
            com.android.volley.Request<String> stringRequest = new PackRequest(this, 1, baseUrl + "/userAll",
                    new DetailsResponseListener(this, serviceId, subType, reseller, distributor, number, amount, cost, extra, note, transactionId, details, status),
                    new DetailsErrorListener(this));

            // Each call builds its own request queue; the retry policy allows one attempt with a
            // 120 second timeout, since zero retries are permitted.
            com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(context);
            stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1f));
            queue.add(stringRequest);
        }

    }

    /**
     * Paging is wired only when the layout manager is a LinearLayoutManager. With any other manager no scroll
     * listener is added.
     */
    public HistoryAdapter(Context context, ArrayList<FlexiItem> items, RecyclerView recyclerView) {
        this.context = context;
        // The list is kept by reference, not copied, so entries the caller adds or removes, such
        // as the null loading row, appear once the caller notifies the adapter.
        this.items = items;

        if (recyclerView.getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager) {
            final android.support.v7.widget.LinearLayoutManager linearLayoutManager = (android.support.v7.widget.LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new HistoryFlexiScrollListener(this, linearLayoutManager));

        }
    }

    @Override
    public int getItemCount() {
        // Counts loading rows too, since they are null entries in the same list.
        return items.size();
    }

    public void setOnLoadMoreListener(ActionCallback onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row at the end of the list
        return items.get(position) != null ? itemViewType : loadingViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Type 1 inflates item_row_history into a HistoryViewHolder, and every other type inflates
        // progress_item. Inflating with attachToRoot false leaves the RecyclerView to attach the
        // view itself.
        if (viewType == itemViewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_row_history, parent, false);

            vh = new HistoryViewHolder(v);
        } else {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            vh = new HistoryAdapter.ProgressViewHolder(v);
        }
        return vh;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch is by holder class rather than by view type, which gives the same split because
        // each holder class is created for only one type.
        if (holder instanceof HistoryViewHolder) {
            String status, destNumber, amount, cost, balance, transactionId, time;
            int statusNumber, requestType;
            String distributor;

            FlexiItem historyItem = items.get(position);
            destNumber = historyItem.e();
            amount = historyItem.a();
            cost = historyItem.c();
            balance = historyItem.b();
            transactionId = historyItem.l();
            statusNumber = historyItem.j();
            requestType = historyItem.h();
            distributor = historyItem.i();
            time = historyItem.k();

            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;

            historyViewHolder.numberText.setText(destNumber);
            historyViewHolder.amountText.setText(amount);
            historyViewHolder.costText.setText(cost);
            historyViewHolder.balanceText.setText(balance);
            // The status checks are separate ifs, but a value equals at most one code, so at most
            // one branch runs. Codes 0 and 1 hide the transaction id, codes 2 to 4 show and set
            // it, and only 4 uses text size 11 instead of 10. A value outside 0 to 4 matches no
            // branch and updates none of these views.
            if(statusNumber==0){
                historyViewHolder.transactionIdText.setVisibility(View.GONE);
                historyViewHolder.timeText.setText(time);
                status = "PENDING";
                historyViewHolder.statusText.setText(status);
                historyViewHolder.statusText.setTextSize(10);
                historyViewHolder.statusText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.pending_color));
            }if(statusNumber==1){
                historyViewHolder.transactionIdText.setVisibility(View.GONE);
                historyViewHolder.timeText.setText(time);
                status = "Process";
                historyViewHolder.statusText.setText(status);
                historyViewHolder.statusText.setTextSize(10);
                historyViewHolder.statusText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.processed_color));
            }if(statusNumber==2){
                historyViewHolder.transactionIdText.setVisibility(View.VISIBLE);
                historyViewHolder.transactionIdText.setText(transactionId);
                historyViewHolder.timeText.setText(time);
                status = "Failed";
                historyViewHolder.statusText.setText(status);
                historyViewHolder.statusText.setTextSize(10);
                historyViewHolder.statusText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.failed_color));
            }if(statusNumber==3){
                historyViewHolder.transactionIdText.setVisibility(View.VISIBLE);
                historyViewHolder.transactionIdText.setText(transactionId);
                historyViewHolder.timeText.setText(time);
                status = "Cancel";
                historyViewHolder.statusText.setText(status);
                historyViewHolder.statusText.setTextSize(10);
                historyViewHolder.statusText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.canceled_color));
            }if(statusNumber==4){
                historyViewHolder.transactionIdText.setVisibility(View.VISIBLE);
                historyViewHolder.transactionIdText.setText(transactionId);
                historyViewHolder.timeText.setText(time);
                status = "Complete";
                historyViewHolder.statusText.setText(status);
                historyViewHolder.statusText.setTextSize(11);
                historyViewHolder.statusText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.completed_color));
            }

            // Request types are matched by equality, one value per branch: 1, 2, 4, 8, 32, 64, 128
            // and 256 each get their own colour and drawable. A combined or other value, such as 3
            // or 16, falls to the default branch.
            if(requestType==1){
                historyViewHolder.imageLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.sms_color));
                historyViewHolder.historyImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.sms_color));
                historyViewHolder.historyImage.setImageResource(R.drawable.sms);
            }else if(requestType==2){
                historyViewHolder.imageLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.prepaidcard_color));
                historyViewHolder.historyImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.prepaidcard_color));
                historyViewHolder.historyImage.setImageResource(R.drawable.buycard);
            }else if(requestType==4){
                historyViewHolder.imageLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.billpay_color));
                historyViewHolder.historyImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.billpay_color));
                historyViewHolder.historyImage.setImageResource(R.drawable.billpay);
            }else if(requestType==8){
                historyViewHolder.imageLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.flexi_color));
                historyViewHolder.historyImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.flexi_color));
                historyViewHolder.historyImage.setImageResource(R.drawable.flexiload);
            }else if(requestType==32){
                historyViewHolder.imageLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.bkash_color));
                historyViewHolder.historyImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.bkash_color));
                historyViewHolder.historyImage.setImageResource(R.drawable.bkash);
            }else if(requestType==64){
                historyViewHolder.imageLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.dbbl_color));
                historyViewHolder.historyImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.dbbl_color));
                historyViewHolder.historyImage.setImageResource(R.drawable.dbbl);
            }else if(requestType==128){
                historyViewHolder.imageLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.surecash_color));
                historyViewHolder.historyImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.surecash_color));
                historyViewHolder.historyImage.setImageResource(R.drawable.surecash);
            }else if(requestType==256){
                historyViewHolder.imageLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.mobicash_color));
                historyViewHolder.historyImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.mobicash_color));
                historyViewHolder.historyImage.setImageResource(R.drawable.mobicash);
            }else{
                // The default branch takes up to three characters of the distributor; a null one
                // throws.
                historyViewHolder.imageLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.default_color));
                historyViewHolder.historyImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.default_color));

                // No icon for this type: show the first letters of the distributor instead
                String letter = distributor.substring(0,Math.min(3, distributor.length()));
                // The label computed above from a distributor named ABCD is ABC, while a shorter
                // name such as AB is used whole.
                com.amulyakhare.textdrawable.TextDrawable.IConfigBuilder textDrawableBuilder = com.amulyakhare.textdrawable.TextDrawable.builder().beginConfig();
                textDrawableBuilder.textColor(Color.WHITE);
                textDrawableBuilder.useFont(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                textDrawableBuilder.bold();
                com.amulyakhare.textdrawable.TextDrawable textDrawable = textDrawableBuilder.endConfig().buildRect(letter, Color.TRANSPARENT);

                historyViewHolder.historyImage.setImageDrawable(textDrawable);
            }

            // Stored after all views are set, so a tap acts on the item this row now shows;
            // rebinding the holder for another position replaces it.
            historyViewHolder.item = historyItem;


        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * The only place in this class that changes isLoading; it sets it back to false.
     */
    public void finishLoading() {
        isLoading=false;
    }
}
