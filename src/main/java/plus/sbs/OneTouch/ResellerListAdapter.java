/*
 * Shows report entries as reseller rows in a RecyclerView, where a null entry in the list marks a
 * loading row with an indeterminate progress bar. The constructor attaches an
 * InfiniteScrollListener when the layout manager allows it, and a LoadMoreListener can be set for
 * further pages; resetLoading clears the loading flag. Each reseller row's holder runs the payment
 * flow: a confirmation dialog, then encrypted POST requests for the reseller's details and for the
 * payment itself. These steps read their values (username, reseller id, amount, type, pin and
 * more) from the adapter's shared fields instead of taking parameters, so those fields must be set
 * before the holder methods run.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ResellerListAdapter extends RecyclerView.Adapter {


    /**
     * Overwritten on every reseller bind with the entry's status, and used only to choose between
     * the two row shades.
     */
    private int rowIndex;
    /**
     * View type for a non-null entry; progressViewType (0) is used for null entries.
     */
    private final int reselllerViewType = 1;
    private final int progressViewType = 0;
    /**
     * resetLoading sets this back to false.
     */
    boolean loading;
    Context context;
    String userKey,deviceId;
    NetworkChecker stateHolder;
    ProgressDialog progressDialog;
    int userLevel;
    /**
     * encryptedData receives the hex string of the most recently encrypted request map and is
     * replaced by each fetch or submit call.
     */
    String baseUrl,encryptedData;
    int lastVisibleItem,totalItemCount;
    String resellerUsername,resellerId,username,balance,amount,transactionType,description;
    String pin;
    int visibleThreshold = 5;
    Boolean finished = false;
    /**
     * The constructor replaces this with the caller's list; null entries in it mark loading rows.
     */
    private ArrayList<ReportEntry> items = new ArrayList<ReportEntry>();
    LoadMoreListener selectionListener;



    public ResellerListAdapter(Context context, ArrayList<ReportEntry> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;

        // A scroll listener is attached only when the layout manager is an
        // android.support.v7.widget.LinearLayoutManager. Otherwise nothing is attached.
        if ( recyclerView.getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager) {
            // GridLayoutManager is a subclass of LinearLayoutManager, so a grid layout also gets
            // the scroll listener.
            final android.support.v7.widget.LinearLayoutManager linearLayoutManager = (android.support.v7.widget.LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new InfiniteScrollListener(this, linearLayoutManager));
        }

    }


    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }


    public void setSelectionListener(LoadMoreListener callbacks) {
        selectionListener = callbacks;
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry yields progressViewType, which onCreateViewHolder turns into a
        // progress_item row; for example, a list ending in null shows a spinner as its last row.
        return (items.get(position) != null ? reselllerViewType : progressViewType);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view;
        RecyclerView.ViewHolder viewHolder = null;

        // Any view type other than 1 gets the progress layout.
        if (viewType ==  reselllerViewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_resellers, parent, false);
            viewHolder = new ResellerViewHolder(view);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Dispatches on the holder class rather than the view type; both come from the same null
        // check, so they agree.
        if (holder instanceof ResellerViewHolder) {

            ReportEntry item = items.get(position);

            item.getSender();
            String receiver = item.getAmount();
            String amount  = item.getDate();
            String status = item.getReceiver();
            String date  = item.getTime();
            int type = item.getType();
            rowIndex = item.getStatus();

            // A type below 1 gets the first colour whatever the status. Otherwise an odd status
            // gets the second colour and an even status, including 0, gets the third: status 3
            // gives the second and status 4 the third.
            if(type < 1) {
                ((ResellerViewHolder) holder).layout.setBackgroundColor(Color.parseColor("#F7DCDC"));//red
            }else {
                if (rowIndex % 2 != 0) {
                    ((ResellerViewHolder) holder).layout.setBackgroundColor(Color.parseColor("#E8FAEA"));//light green
                }else{
                    ((ResellerViewHolder) holder).layout.setBackgroundColor(Color.parseColor("#DCFADE"));//green
                }
            }

            ((ResellerViewHolder)holder).avatar.setBackgroundResource(R.drawable.background_reseller);

            ((ResellerViewHolder) holder).avatar.setImageResource(R.drawable.user);
            ((ResellerViewHolder) holder).nameText.setText(receiver);

            ((ResellerViewHolder) holder).balanceText.setText(amount);

            // Empty strings show the placeholder text; isEmpty is called directly, so these two
            // getters must not return null.
            String displayStatus = status.isEmpty() ? " Not Added " : status;
            String displayDate = date.isEmpty() ? " Not Added " : date;

            ((ResellerViewHolder)holder).mobileText.setText(displayStatus);
            ((ResellerViewHolder)holder).emailText.setText(displayDate);

            ((ResellerViewHolder) holder).reseller = item;

        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }

    }

    public void resetLoading() {
        loading = false;
    }

    public class ResellerViewHolder extends RecyclerView.ViewHolder   {

        public TextView nameText,emailText,balanceText,mobileText;
        public LinearLayout layout;
        public ImageView avatar;
        /**
         * Set on every bind to the entry shown in this row, replacing any entry from a position
         * the holder was reused from.
         */
        public ReportEntry reseller;
        final ResellerListAdapter adapter = ResellerListAdapter.this;
        public ResellerViewHolder(View view) {

            super(view);
            layout = (LinearLayout) view.findViewById(R.id.ll_rs);
            avatar = (ImageView) view.findViewById(R.id.image_user);
            nameText = (TextView) view.findViewById(R.id.tv_user);
            balanceText = (TextView) view.findViewById(R.id.tv_rsbalance);

            mobileText = (TextView) view.findViewById(R.id.tv_mobile);
            emailText = (TextView) view.findViewById(R.id.tv_email);

            // One click listener is created per holder and is given both the holder and the
            // adapter.
            view.setOnClickListener(new ProfileMenuClickListener(this,ResellerListAdapter.this));

        }

        final void showPaymentConfirmation() {

            // The dialog needs a context that can host a window, such as an Activity.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );

            dialog.setContentView(R.layout.dialog_add_payment_confirmation);
            // The wrap-content size is applied here before show and again through the window
            // attributes after show.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so Back and taps outside the dialog do not close it.
            dialog.setCancelable( false );
            dialog.show();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());

            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);



            final TextView textReseller = (TextView)dialog.findViewById(R.id.text_reseller);
            final TextView textBalance = (TextView)dialog.findViewById(R.id.text_balance);

            final TextView textAmount = (TextView)dialog.findViewById(R.id.text_payment_amount);
            final TextView textType = (TextView)dialog.findViewById(R.id.text_payment_type);

            final TextView textDesc = (TextView)dialog.findViewById(R.id.text_desc);

            final EditText pinView = (EditText)dialog.findViewById(R.id.et_confirm_pin);
            Button paymentConfirmButton = (Button) dialog.findViewById(R.id.btn_payment_confirm);
            Button paymentCancelButton = (Button) dialog.findViewById(R.id.btn_payment_cancel);


            // The field accepts digits only, with no sign and no decimal point.
            pinView.setKeyListener(DigitsKeyListener.getInstance(false, false));
            pinView.setOnFocusChangeListener(new AddPaymentPinFocusListener(this,pinView));
            pinView.requestFocus();

            // The level is shown as one less than userLevel, so userLevel 3 displays as "name
            // (2)".
            int rsLabel = userLevel-1;

            textReseller.setText(resellerUsername+" ("+rsLabel+")");
            textBalance.setText(balance);

            textAmount.setText(amount);
            // Both checks run, so a type containing both digits, such as "12", ends as "Return"; a
            // type containing neither leaves the layout's own text.
            if(transactionType.contains("1")){
                textType.setText("Payment");
            }
            if (transactionType.contains("2")){
                textType.setText("Return");
            }
            // String.valueOf shows a null description as "null" instead of throwing.
            textDesc.setText( String.valueOf(description));

            // The editor action listener is given the confirm button along with this holder.
            pinView.setOnEditorActionListener(new EnterKeyClickListener(this,paymentConfirmButton));

            paymentConfirmButton.setOnClickListener(new PinConfirmClickListener(this,pinView,dialog));


            paymentCancelButton.setOnClickListener(new AddPaymentConfirmDismissListener(this,dialog));

        }


        /**
         * Encrypts the username, user level, reseller id and reseller username into encryptedData,
         * then posts to baseUrl + "/rsDetails" with the details listener and error listener;
         * progressDialog must already be set.
         */
        final void fetchResellerDetails(){

            HashMap hash = new HashMap<>();
            hash.put("KEY_USERNAME", username);

            hash.put("KEY_USERLEVEL", String.valueOf(userLevel));
            hash.put("RSID",resellerId);
            hash.put("RSUSERNAME",resellerUsername);


            try {

                AesCipher aes = new AesCipher();
                // The map's toString text, in "{key=value, ...}" form with HashMap's unspecified
                // key order, is what gets encrypted before it is hex-encoded.
                byte[] encryptToByte =  aes.encrypt(hash.toString());
                encryptedData  = AesCipher.toHex(encryptToByte);

            }catch (Exception e){

                Toast.makeText(context,e.toString(),Toast.LENGTH_LONG).show();
            }

            progressDialog.show();

            // Method 1 is Volley's POST.
            ResellerStringRequest request = new  ResellerStringRequest(this, 1, baseUrl+"/rsDetails", new ResellerDetailsListener(this), new ResellerDetailsErrorListener(this));

            // A new request queue is created from context on every call.
            com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(context);

            // 120-second timeout, zero retries and a backoff multiplier of 1, so a slow server
            // fails once after two minutes and the request is not resent.
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy((int)TimeUnit.SECONDS.toMillis(120),  0, 1.0f));

            queue.add(request);

        }




        /**
         * Uses the same encryption and request setup as fetchResellerDetails, adds the amount,
         * type, description and pin, and posts to baseUrl + "/addPayment"; pin must be stored in
         * its field beforehand.
         */
        final void submitPayment(){

            HashMap hash = new HashMap<>();
            hash.put("KEY_USERNAME", username);

            hash.put("KEY_USERLEVEL", String.valueOf(userLevel));
            hash.put("RSID",resellerId);
            hash.put("RSUSERNAME",resellerUsername);

            hash.put("AMOUNT",amount);
            // String.valueOf turns a null type into the text "null".
            hash.put("TYPE", String.valueOf(transactionType));
            hash.put("DESC", description);

            hash.put("KEY_USERPIN",pin);

            try {

                AesCipher aes = new AesCipher();
                byte[] encryptToByte =  aes.encrypt(hash.toString());
                encryptedData  = AesCipher.toHex(encryptToByte);

            }catch (Exception e){

                Toast.makeText(context,e.toString(),Toast.LENGTH_LONG).show();
            }

            progressDialog.show();

            // Typed as the base Request<String> because only the retry policy and the queue are
            // used afterwards.
            com.android.volley.Request<String> request = new AddPaymentRequest(this, 1, baseUrl+"/addPayment", new ResellerResponseListener(this), new AddPaymentErrorListener(this) );

            com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(context);

            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy((int)TimeUnit.SECONDS.toMillis(120),  0, 1.0f));

            queue.add(request);
        }

    }

    /**
     * Static because it uses nothing from the adapter.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

}
