/*
 * Adapter for the prepaid-card history list: it shares the caller's list, drawing a card row for
 * each entry and a spinner row for each null. Every card holder gets a click listener built from
 * itself and this adapter. Its loadUserAll encrypts the row's sender, shows progressDialog and
 * posts to baseUrl plus /userAll, handing the row's other fields to the response listener. The
 * constructor attaches a scroll listener for linear layouts; loading stays set until resetLoading.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists prepaid-card purchase rows. A null entry stands for a loading row, and scrolling near the
 * end asks the callback for the next page.
 */
public class CardAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with the caller's own list, so the caller and the adapter
     * share one list.
     */
    private ArrayList<CardHistoryItem> cardItems = new ArrayList<>();

    /**
     * View types: 0 for a null entry's spinner, 1 for a card row.
     */
    private final int TYPE_PROGRESS = 0;
    private final int TYPE_ITEM = 1;

    ActionCallback callback;

    /**
     * Set when a page is requested and cleared only by resetLoading.
     */
    boolean loading;

    int pageSize, pageNumber;
    int visibleThreshold = 5;

    Context context;
    /**
     * Filled on a row click: serviceUrl holds the user key and userKey the device id.
     */
    String serviceUrl, userKey, baseUrl, encryptedKey;

    /**
     * Never created here; the owner must assign it before any holder runs loadUserAll, which calls
     * show on it.
     */
    ProgressDialog progressDialog;
    NetworkChecker headerView;

    Boolean hasMore = false;

    /**
     * Each call adds a new scroll listener to recyclerView, so two adapters built over one view
     * leave two listeners attached.
     */
    public CardAdapter(Context context, ArrayList<CardHistoryItem> cardItems, RecyclerView recyclerView) {

        this.context = context;
        this.cardItems = cardItems;

        // The scroll hook is installed only for this layout manager type.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerScrollListener(this, linearLayoutManager));
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows nothing; getItemViewType and onBindViewHolder are then never asked for
        // a position.
        return cardItems != null ? cardItems.size() : 0;
    }

    public void setCallback(ActionCallback callback) {

        this.callback = callback;

    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get the progress layout; every other entry is a card row.
        return (cardItems.get(position) != null) ? TYPE_ITEM : TYPE_PROGRESS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // Any type other than TYPE_ITEM, including unknown ones, gets the progress layout.
        if (viewType == TYPE_ITEM) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_card_history, parent, false);
            viewHolder = new CardViewHolder(view);

        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            viewHolder = new ProgressViewHolder(view);

        }

        return viewHolder;
    }

    /**
     * Holds one card row's views. owner and adapter both name this adapter.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        final CardAdapter owner = CardAdapter.this;
        final CardAdapter adapter = CardAdapter.this;

        /**
         * Set on each bind and read by loadUserAll, so it names the item last bound to this
         * holder.
         */
        public CardHistoryItem cardItem;

        public TextView titleText;
        public TextView amountText;
        public TextView costText;
        public TextView balanceText;
        public TextView timeText;

        public LinearLayout imageLayout;
        public ImageView cardImage;

        public CardViewHolder(View v) {

            super(v);

            imageLayout = (LinearLayout) v.findViewById(R.id.image_layout);
            cardImage = (ImageView) v.findViewById(R.id.image_card_history);

            titleText = (TextView) v.findViewById(R.id.tv_card_title);
            amountText = (TextView) v.findViewById(R.id.tv_card_amount);
            costText = (TextView) v.findViewById(R.id.tv_card_cost);
            balanceText = (TextView) v.findViewById(R.id.tv_card_bal);
            timeText = (TextView) v.findViewById(R.id.tv_card_time);

            // One listener is made per holder and reused for every item the holder later shows.
            v.setOnClickListener(new CardHistoryLoadClickListener(this, CardAdapter.this));

        }

        /**
         * Asks /userAll for the bound row. Only the row's sender is encrypted and sent; the other
         * fields go to the response listener for the details dialog.
         */
        final void loadUserAll() {

            // These values are taken now and passed to the response listener, so rebinding this
            // holder while the request runs does not change what the dialog shows.
            String operator = cardItem.getTitle();
            String amount = cardItem.getAmount();
            String serial = cardItem.getSerial();
            String pin = cardItem.getPin();
            String buyDate = cardItem.getBuyDate();
            String exDate = cardItem.getExpDate();
            String ip = cardItem.getIp();

            HashMap<String, String> map = new HashMap<>();
            // HashMap.toString renders one entry as {KEY_ID=value}, so a sender of 42 is encrypted
            // as the text {KEY_ID=42} and then hex-encoded.
            map.put("KEY_ID", cardItem.getSender());

            try {
                AesCipher aesCipher = new AesCipher();
                encryptedKey = AesCipher.toHex(aesCipher.encrypt(map.toString()));
            } catch (Exception e) {
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
            }

            progressDialog.show();

            // Method 1 is Volley's POST. baseUrl is joined as is, so a null baseUrl yields the URL
            // null/userAll.
            ReportRequest reportRequest = new ReportRequest(this, 1, baseUrl + "/userAll",
                    new CardDetailsResponseListener(this, operator, amount, serial, pin, buyDate, exDate, ip),
                    new CardDetailsErrorListener(this));

            // A new request queue is created for each load, using the context held by this
            // adapter.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // A 120000 ms timeout, 0 retries and a backoff multiplier of 1.0 give one attempt that
            // may wait two minutes.
            reportRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
            requestQueue.add(reportRequest);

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
     * Binds a card row, or sets a loading row's spinner to indeterminate.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardViewHolder) {

            // Non-null here, since only non-null entries get the card view type.
            CardHistoryItem cardItem = cardItems.get(position);

            CardViewHolder cardHolder = (CardViewHolder) holder;

            // Colors and the image are set on every bind rather than once per holder, so every
            // recycled row looks the same.
            cardHolder.imageLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.prepaidcard_color));
            cardHolder.cardImage.setBackgroundColor(ContextCompat.getColor(context, R.color.prepaidcard_color));
            cardHolder.cardImage.setImageResource(R.drawable.buycard);

            cardHolder.titleText.setText(cardItem.getTitle());
            cardHolder.amountText.setText(cardItem.getAmount());
            cardHolder.costText.setText(cardItem.getCost());
            cardHolder.balanceText.setText(cardItem.getBalance());
            cardHolder.timeText.setText(cardItem.getTime());

            // Stored so loadUserAll works on the row shown.
            cardHolder.cardItem = cardItem;

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Call after a page has been added. Until then, no further pages are requested.
     */
    public void resetLoading() {

        // Clearing the flag is all this does; the list contents and change notifications stay with
        // the caller.
        loading = false;

    }
}
