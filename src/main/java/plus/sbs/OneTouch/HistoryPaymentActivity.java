/*
 * Shows a paged list of payment history fetched from the server, with a second tab for reports.
 * onCreate reads login settings from shared preferences and the payment type from the launching
 * intent. It then wires the list, the swipe refresh and a floating filter menu, and posts the
 * first fetch. The first load, each load-more and each swipe refresh all go through
 * requestPaymentHistory. They differ only in the offset, loadCount and refreshing fields it reads.
 * Replies are handled by separate listener classes that are given this activity.
 */
package plus.sbs.OneTouch;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryPaymentActivity extends android.support.v7.app.AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    ProgressDialog progressDialog;
    private String brand,userName,url;
    String deviceId;
    private int userType,lockState;
    String userKey,response;
    private NetworkChecker networkChecker;
    private RecyclerView historyList;
    PaymentHistoryAdapter adapter;
    protected Handler handler;
    ArrayList<PaymentItem> items;
    private SwipeRefreshLayout refreshLayout;
    FloatingActionMenu actionMenu;
    private FloatingActionButton allButton, refundButton, returnedButton, transferButton;
    private String paymentType;
    String[] addedToNames,amounts,balances,times,notes,types;
    /**
     * Page size sent as OFFSET. It is 20 on the first load, grows by 20 on each load-more and goes
     * back to 20 on a swipe refresh, so after two load-more calls it is 60.
     */
    int offset=20;
    /**
     * Sampled only in onCreate and onRefresh, so load-more acts on the last sample and does not
     * check the network again.
     */
    Boolean networkAvailable = false;
    /**
     * onCreate sets this to 1 and each load-more adds one. Only the first load sees a value below
     * 2 and so gets the blocking progress dialog.
     */
    int loadCount =0;
    /**
     * Set to true by onRefresh and back to false by load-more. While it is true,
     * requestPaymentHistory does not show the progress dialog.
     */
    Boolean refreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_payment);
        
        items=new ArrayList<>();
        handler = new Handler();
        loadCount = 1;

        final TabHost tab_host = (TabHost) findViewById(R.id.tabHost);
        tab_host.setup();

        TabHost.TabSpec tabSpec;
        tabSpec = tab_host.newTabSpec("Payment History");
        tabSpec.setContent(R.id.tab1);
        tabSpec.setIndicator("Payment History");
        tab_host.addTab(tabSpec);

        tabSpec = tab_host.newTabSpec("Reports");
        tabSpec.setContent(R.id.tab2);
        tabSpec.setIndicator("Reports");
        tab_host.addTab(tabSpec);

        // A missing key yields null for the strings and 0 for the ints, and those values are used
        // as they are.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        brand = sharedPreferences.getString("KEY_brand",null);
        userName = sharedPreferences.getString("KEY_userName",null);
        userType = sharedPreferences.getInt("KEY_type",0);
        deviceId = sharedPreferences.getString("KEY_deviceId",null);
        url = sharedPreferences.getString("KEY_url",null);
        lockState = sharedPreferences.getInt("KEY_lock",0);
        Intent intent=getIntent();
        userKey=intent.getStringExtra("KEY_userKey");
        paymentType=intent.getStringExtra("KEY_payment_type");

        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView imageSecure = toolbar.findViewById(R.id.image_view_secure);

        // Only the value 1 shows the secure icon. Any other value, including the default 0, shows
        // the no-security icon.
        if(lockState==1)
            imageSecure.setImageResource(R.drawable.secure);
        else        imageSecure.setImageResource(R.drawable.no_security);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // The dialog cannot be cancelled by the user, so it stays up until code dismisses it.
        progressDialog.setCancelable(false);

        networkChecker =new NetworkChecker(getApplicationContext());
        networkAvailable=networkChecker.isNetworkAvailable();

        // The instance is not stored. Only its constructor runs, given this activity and the user
        // key.
        new ReportMenu(this,userKey);

        historyList = findViewById(R.id.recycler_view_payment_history);
        historyList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager= new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        historyList.setLayoutManager(layoutManager);


        // The adapter gets the same items list that this activity appends to, so every change to
        // the list here has to be followed by a notify call on the adapter.
        adapter = new PaymentHistoryAdapter(this,items,historyList);
        historyList.setAdapter(adapter);


        refreshLayout = findViewById(R.id.swipe_refresh_payment_history);
        refreshLayout.setOnRefreshListener(this);


        // Posting defers the first fetch to the UI thread's queue, so the dialog and the request
        // start after onCreate has returned.
        historyList.post(new Runnable() {
            @Override
            public void run() {

                if(networkAvailable)
                {
                    progressDialog.show();
                    requestPaymentHistory();
                }
               else Toast.makeText(getApplicationContext(),"No Internet Connection.",Toast.LENGTH_SHORT).show();
            }
        });

        adapter.setOnLoadMoreListener(new ActionCallback() {
            @Override
            public void onDone() {

                if(networkAvailable) {

                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // Appends a null placeholder row and tells the adapter about it. It
                            // then advances the paging: loadCount goes up by one and offset by 20.
                            // refreshing is cleared so the dialog rule sees a normal load, and the
                            // fetch is sent again.
                            items.add(null);adapter.notifyItemInserted(items.size() - 1);loadCount++;offset+=20;refreshing=false;requestPaymentHistory();

                        }
                    });

                    // Runs at once, before the posted block above has run.
                    adapter.setLoaded();
                }
                else Toast.makeText(getApplicationContext(),"No Internet Connection.",Toast.LENGTH_SHORT).show();
            }
        });

        actionMenu = findViewById(R.id.menu_green);
        actionMenu.setClosedOnTouchOutside(true);

        setupMenuAnimation();

        allButton = findViewById(R.id.fab_all);
        refundButton = findViewById(R.id.fab_refund);
        returnedButton = findViewById(R.id.fab_returned);
        transferButton = findViewById(R.id.fab_transfer);

        allButton.setOnClickListener(new HistoryPaymentAllListener(this));
        refundButton.setOnClickListener(new HistoryPaymentCardListener(this));
        returnedButton.setOnClickListener(new PaymentHistoryTypeTwoListener(this));
        transferButton.setOnClickListener(new PaymentHistoryTypeOneListener(this));

    }

    // Shrinks the menu icon and lets it spring back when the menu toggles
    private void setupMenuAnimation() {

        final AnimatorSet set = new AnimatorSet();
        final ObjectAnimator rotation_X_hide = ObjectAnimator.ofFloat(actionMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        final ObjectAnimator rotation_Y_hide = ObjectAnimator.ofFloat(actionMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        final ObjectAnimator rotation_X_show = ObjectAnimator.ofFloat(actionMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        final ObjectAnimator rotation_Y_show = ObjectAnimator.ofFloat(actionMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        rotation_X_hide.setDuration(50);
        rotation_Y_hide.setDuration(50);

        rotation_X_show.setDuration(150);
        rotation_Y_show.setDuration(150);

        // Only the X show animator gets the listener, so its callbacks fire once per toggle rather
        // than once for each axis.
        rotation_X_show.addListener(new HistoryPaymentAnimatorListener(this));

        set.play(rotation_X_hide).with(rotation_Y_hide);
        // The show pair starts when the hide pair ends. One toggle therefore shrinks the icon to
        // 0.2 scale in 50 ms, then grows it back to full size in 150 ms.
        set.play(rotation_X_show).with(rotation_Y_show).after(rotation_X_hide);
        // An overshoot tension of 2 makes the grow phase go briefly past full size before it
        // settles.
        set.setInterpolator(new OvershootInterpolator(2));

        actionMenu.setIconToggleAnimatorSet(set);

    }

    /** One queue for every call of this screen, stopped when the screen is destroyed. */
    RequestQueue queue;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting are not processed
        // after the screen has been destroyed.
        if (queue != null) queue.stop();
    }

    /**
     * Builds the paging parameters and queues one POST. Results arrive through
     * HistoryPaymentResponseListener or HistoryPaymentErrorListener.
     */
    final void requestPaymentHistory()
    {
        // The map is turned into text with toString, in the form {KEY=value, ...} in HashMap
        // order, and that text is what gets encrypted.
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME",userName);
        params.put("KEY_USERLEVEL",String.valueOf(userType));
        params.put("OFFSET",String.valueOf(offset));
        // String.valueOf on a null payment type gives the text "null" and does not throw.
        params.put("P_TYPE",String.valueOf(paymentType));

        try {

            AesCipher hextByte= new AesCipher();
            // The hex text is kept in a field and not passed on; the request below receives this
            // activity instead. If encryption throws, the field keeps its earlier value and the
            // request is still queued.
            response=AesCipher.toHex(hextByte.encrypt(params.toString()));

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT ).show();
        }

        // True only on the first load when it is not a swipe refresh. For example, with loadCount
        // 1 and refreshing false the dialog is shown.
        if(loadCount < 2 && refreshing == false)
        {
            progressDialog.show();
        }

        HistoryPaymentRequest request = new HistoryPaymentRequest(this,Request.Method.POST, url + "/paymentHistory", new HistoryPaymentResponseListener(this), new HistoryPaymentErrorListener(this));

        // The queue is built on the first call and reused by the later ones.
        if (queue == null) queue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        // A 120-second timeout with zero retries and a backoff multiplier of 1 means a slow server
        // produces one error after two minutes.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        request.setRetryPolicy(policy);
        queue.add(request);
    }

    @Override
    public void onRefresh() {

        // Goes back to the first page size. loadCount is left unchanged.
        offset=20;

        refreshing = true;

        refreshLayout.setRefreshing(true);

        // Checks the network again here, and load-more later relies on this result.
        networkAvailable = networkChecker.isNetworkAvailable();
        if(networkAvailable) {


                requestPaymentHistory();


        }
        else Toast.makeText(getApplicationContext(),"No Internet Connection.",Toast.LENGTH_SHORT).show();

        // Runs right after the request is queued, so the spinner is hidden at once and not when
        // the reply arrives.
        refreshLayout.setRefreshing(false);
    }


}
