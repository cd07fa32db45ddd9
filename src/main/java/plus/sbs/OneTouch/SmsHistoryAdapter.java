/*
 * Feeds a RecyclerView with SMS history rows. A null entry in the item list stands for a loading
 * row with a spinner, and a non-null entry for an SMS row. The SMS row's colours and label come
 * from the item's status code. Tapping an SMS row has its holder post the item's id, encrypted, to
 * baseUrl + "/userAll" with a blocking progress dialog. The item's other fields are passed to the
 * response handler. progressDialog, baseUrl and context must be set before a row is tapped; this
 * adapter's constructor sets only context.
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

public class SmsHistoryAdapter extends RecyclerView.Adapter
{
    /**
     * Paging and loading state kept on the adapter for other code in the package; only loading is
     * changed here, by onLoadComplete.
     */
    int totalItems;
    int currentPage;
    boolean loading;
    ActionCallback database;
    String deviceId;
    String userKey;
    String baseUrl;
    String encryptedKey;
    ProgressDialog progressDialog;
    NetworkChecker historyHelper;
    /**
     * Replaced by the list passed to the constructor, so the adapter shows that same list object.
     */
    private ArrayList<HistorySmsItem> items = new ArrayList();
    private final int TYPE_ITEM = 1;
    private final int TYPE_PROGRESS = 0;
    int pageSize = 5;
    Boolean refreshing = Boolean.valueOf(false);
    Context context;

    public SmsHistoryAdapter(Context paramContext, ArrayList<HistorySmsItem> paramArrayList, RecyclerView paramRecyclerView)
    {
        this.context = paramContext;
        this.items = paramArrayList;
        // The scroll listener is attached only when the RecyclerView already has a
        // LinearLayoutManager, or a subclass of it. The layout manager must therefore be set
        // before this adapter is built.
        if ((paramRecyclerView.getLayoutManager() instanceof LinearLayoutManager))
        {
            paramRecyclerView.addOnScrollListener(new HistorySmsScrollListener(this, (LinearLayoutManager) paramRecyclerView.getLayoutManager()));
        }
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as zero rows.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public void setDatabase(ActionCallback paramActionCallback)
    {
        this.database = paramActionCallback;
    }

    @Override
    public int getItemViewType(int paramInt)
    {
        // Returns 1 for an SMS row and 0 for a null placeholder, matching the two branches of
        // onCreateViewHolder.
        if (this.items.get(paramInt) != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
        if (paramInt == 1) {
            return new SmsViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_row_sms_history, paramViewGroup, false));
        }
        return new ProgressViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.progress_item, paramViewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
    {
        if ((paramViewHolder instanceof SmsViewHolder))
        {
            HistorySmsItem localItem = this.items.get(paramInt);
            String str1 = localItem.getNumber();
            String str2 = localItem.getCost();
            String str3 = localItem.getMessage();
            int status = localItem.getStatus();
            String str4 = localItem.getTime();
            SmsViewHolder holder = (SmsViewHolder) paramViewHolder;
            holder.layout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.sms_color));
            holder.icon.setBackgroundColor(ContextCompat.getColor(this.context, R.color.sms_color));
            holder.icon.setImageResource(R.drawable.sms);
            holder.numberView.setText(str1);
            holder.costView.setText(str2);
            holder.messageView.setText(str3);
            // Status 0 to 4 map to PENDING, Process, Failed, Cancel and Complete, with Complete
            // one point larger. Any other status leaves the time and status views as they were
            // last bound, which for a recycled holder means another item's values.
            if (status == 0)
            {
                holder.timeView.setText(str4);
                holder.statusView.setText("PENDING");
                holder.statusView.setTextSize(10.0F);
                holder.statusView.setTextColor(ContextCompat.getColor(this.context, R.color.pending_color));
            }
            if (status == 1)
            {
                holder.timeView.setText(str4);
                holder.statusView.setText("Process");
                holder.statusView.setTextSize(10.0F);
                holder.statusView.setTextColor(ContextCompat.getColor(this.context, R.color.processed_color));
            }
            if (status == 2)
            {
                holder.timeView.setText(str4);
                holder.statusView.setText("Failed");
                holder.statusView.setTextSize(10.0F);
                holder.statusView.setTextColor(ContextCompat.getColor(this.context, R.color.failed_color));
            }
            if (status == 3)
            {
                holder.timeView.setText(str4);
                holder.statusView.setText("Cancel");
                holder.statusView.setTextSize(10.0F);
                holder.statusView.setTextColor(ContextCompat.getColor(this.context, R.color.canceled_color));
            }
            if (status == 4)
            {
                holder.timeView.setText(str4);
                holder.statusView.setText("Complete");
                holder.statusView.setTextSize(11.0F);
                holder.statusView.setTextColor(ContextCompat.getColor(this.context, R.color.completed_color));
            }
            // The item is kept on the holder so that a tap can use it in requestDetails.
            holder.item = localItem;
            return;
        }
        ((ProgressViewHolder) paramViewHolder).progressBar.setIndeterminate(true);
    }

    /**
     * Clears the loading flag so that another page load can start.
     */
    public void onLoadComplete()
    {
        this.loading = false;
    }

    public static class ProgressViewHolder
            extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;

        public ProgressViewHolder(View paramView)
        {
            super(paramView);
            this.progressBar = ((ProgressBar) paramView.findViewById(R.id.progressBar1));
        }
    }

    /**
     * Not static, so each holder reaches the adapter's context, URL, dialog and key fields; owner
     * and adapter both refer to that same outer adapter.
     */
    public class SmsViewHolder
            extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        public TextView statusView;
        public TextView costView;
        public LinearLayout layout;
        public TextView messageView;
        public TextView numberView;
        public TextView timeView;
        public HistorySmsItem item;
        final SmsHistoryAdapter owner = SmsHistoryAdapter.this;
        final SmsHistoryAdapter adapter = SmsHistoryAdapter.this;

        public SmsViewHolder(View paramView)
        {
            super(paramView);
            this.layout = ((LinearLayout) paramView.findViewById(R.id.image_layout));
            this.icon = ((ImageView) paramView.findViewById(R.id.image_sms_history));
            this.numberView = ((TextView) paramView.findViewById(R.id.tv_sms_number));
            this.costView = ((TextView) paramView.findViewById(R.id.tv_sms_cost));
            this.messageView = ((TextView) paramView.findViewById(R.id.tv_sms));
            this.timeView = ((TextView) paramView.findViewById(R.id.tv_sms_time));
            this.statusView = ((TextView) paramView.findViewById(R.id.tv_sms_status));
            paramView.setOnClickListener(new LoadClickListener(this, SmsHistoryAdapter.this));
        }

        /**
         * Collects the bound item's fields for the response handler, encrypts a map holding only
         * KEY_ID, and then sends a POST. Method 1 is Request.Method.POST.
         */
        final void requestDetails()
        {
            String str2 = this.item.getId();
            String str1 = this.item.getNumber();
            String str4 = this.item.getSender();
            String str3 = this.item.getMessage();
            String str5 = this.item.getCost();
            String str6 = this.item.getDetails();
            String str7 = this.item.getRate();
            int i = this.item.getStatus();
            HashMap localHashMap = new HashMap();
            localHashMap.put("KEY_ID", str2);
            try
            {
                AesCipher localAesCipher = new AesCipher();
                // The map's toString form is encrypted with AesCipher and hex-encoded into the
                // adapter's encryptedKey, replacing the value from any earlier tap.
                SmsHistoryAdapter.this.encryptedKey = AesCipher.toHex(localAesCipher.encrypt(localHashMap.toString()));
            }
            catch (Exception localException)
            {
                // After this toast the method goes on, and the request is sent with whatever
                // encryptedKey held before.
                Toast.makeText(SmsHistoryAdapter.this.context, localException.toString(), Toast.LENGTH_LONG).show();
            }
            SmsHistoryAdapter.this.progressDialog.show();
            Request<String> localRequest = new KeyedDataRequest(this, 1, SmsHistoryAdapter.this.baseUrl + "/userAll", new SmsDetailsResponseHandler(this, str4, str1, str3, str5, str6, str7, i), new ReportResellerErrorListener(this));
            // A new request queue is created for each tap.
            RequestQueue localRequestQueue = Volley.newRequestQueue(SmsHistoryAdapter.this.context);
            // Waits up to 120000 ms with zero retries, so a slow server is not asked twice.
            localRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
            localRequestQueue.add(localRequest);
        }
    }
}
