/*
 * Shows a paged list of received balance history from the server, with a second tab for reports.
 * onCreate reads login settings from shared preferences and the payment type from the intent. It
 * wires the list, the swipe refresh and a floating menu, mostly through named helper classes that
 * are given this activity. requestBalanceHistory is the one path to the server. The first load,
 * each refresh and each load-more call it, and it reads the shared offset, loadCount and
 * refreshing fields to decide what to send and whether to block with a dialog.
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

public class HistoryReceiveActivity extends android.support.v7.app.AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    ProgressDialog progressDialog;
    private String brand,userName,url;
    String deviceId;
    private int userType,lockState;
    String userKey,response;
    private NetworkChecker networkChecker;
    private RecyclerView historyList;
    RecordsAdapter adapter;
    protected Handler handler;
    ArrayList<PaymentRecord> items;
    private SwipeRefreshLayout refreshLayout;
    FloatingActionMenu actionMenu;
    private FloatingActionButton allButton, refundButton, returnedButton, transferButton;
    private String paymentType;
    String[] receiverNames,amounts,actualAmounts,times,notes,types;
    /**
     * Sent as OFFSET. It starts at 20 and onRefresh puts it back to 20. Any other changes are made
     * outside this class.
     */
    int offset=20;
    /**
     * Read from NetworkChecker in onCreate and again on each swipe refresh.
     */
    Boolean networkAvailable = false;
    private String[] serviceLabels = {"History","SMS","Prepaid","BillPay","Report"};
    int loadCount =0;
    /**
     * When true, requestBalanceHistory skips the progress dialog. onRefresh sets it to true.
     */
    Boolean refreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_receive);

        items=new ArrayList<>();
        handler = new Handler();
        // Starting at 1 keeps loadCount below 2 for the first fetch, so that fetch shows the
        // dialog.
        loadCount = 1;

        final TabHost tab_host = (TabHost) findViewById(R.id.tabHost);
        tab_host.setup();

        TabHost.TabSpec tabSpec;
        tabSpec = tab_host.newTabSpec("Received History");
        tabSpec.setContent(R.id.tab1);
        tabSpec.setIndicator("Received History");
        tab_host.addTab(tabSpec);

        tabSpec = tab_host.newTabSpec("Reports");
        tabSpec.setContent(R.id.tab2);
        tabSpec.setIndicator("Reports");
        tab_host.addTab(tabSpec);

        // A missing string key yields null and a missing int key yields 0.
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

        // Only the value 1 shows the secure icon. Anything else, including the default 0, shows
        // the no-security icon.
        if(lockState==1)
            imageSecure.setImageResource(R.drawable.secure);
        else        imageSecure.setImageResource(R.drawable.no_security);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new HistoryReceiveOpenListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // The dialog cannot be cancelled by the user, so it stays until code dismisses it.
        progressDialog.setCancelable(false);

        networkChecker = new NetworkChecker(getApplicationContext());
        networkAvailable=networkChecker.isNetworkAvailable();

        // The instance is not stored. Only its constructor runs, given this activity and the user
        // key.
        new ReportMenu(this,userKey);


        historyList = findViewById(R.id.recycler_view_receive_history);
        historyList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager= new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        historyList.setLayoutManager(layoutManager);

        // The adapter gets the same items list this activity holds, so changes to that list need
        // an adapter notify call.
        adapter = new RecordsAdapter(this,items,historyList);
        historyList.setAdapter(adapter);


        refreshLayout = findViewById(R.id.swipe_refresh_receive_history);
        refreshLayout.setOnRefreshListener(this);


        // View.post defers this runnable to the UI thread's queue, so it runs after onCreate has
        // finished.
        historyList.post(new HistoryRefreshRunnable(this));

        adapter.setListener(new LoadMoreCallback(this));

        actionMenu = findViewById(R.id.menu_green);
        actionMenu.setClosedOnTouchOutside(true);

        setupMenuAnimation();

        allButton = findViewById(R.id.fab_all);
        refundButton = findViewById(R.id.fab_refund);
        returnedButton = findViewById(R.id.fab_returned);
        transferButton = findViewById(R.id.fab_transfer);

        allButton.setOnClickListener(new HistoryReceiveReloadClickListener(this));
        refundButton.setOnClickListener(new HistoryReceiveRestartListener(this));
        returnedButton.setOnClickListener(new HistoryReceiveClickListener(this));
        transferButton.setOnClickListener(new HistoryReceiveTransferClickListener(this));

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

        // Only the X show animator gets the listener, so its callbacks fire once per toggle.
        rotation_X_show.addListener(new HistoryReceiveAnimatorListener(this));

        set.play(rotation_X_hide).with(rotation_Y_hide);
        // The show pair starts after the hide pair ends: the icon shrinks to 0.2 scale in 50 ms,
        // then grows back in 150 ms.
        set.play(rotation_X_show).with(rotation_Y_show).after(rotation_X_hide);
        // An overshoot tension of 2 makes the icon go briefly past full size before it settles.
        set.setInterpolator(new OvershootInterpolator(2));

        actionMenu.setIconToggleAnimatorSet(set);

    }


    /** One queue for every call of this screen, stopped when the screen is destroyed. */
    RequestQueue queue;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so queued requests are not processed once the
        // screen is gone.
        if (queue != null) queue.stop();
    }

    /**
     * Builds the paging parameters, encrypts them and queues one POST to /balanceHistory. Results
     * go to HistoryReceiveListener or HistoryReceiveErrorListener.
     */
    final void requestBalanceHistory()
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME",userName);
        params.put("KEY_USERLEVEL",String.valueOf(userType));
        params.put("OFFSET",String.valueOf(offset));
        // String.valueOf on a null payment type gives the text "null" and does not throw.
        params.put("P_TYPE",String.valueOf(paymentType));

        try {

            AesCipher hextByte= new AesCipher();
            // The map's toString text, in the form {KEY=value, ...}, is encrypted and stored as
            // hex in a field. If encryption throws, the field keeps its earlier value and the
            // request is still queued.
            response=AesCipher.toHex(hextByte.encrypt(params.toString()));

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT ).show();
        }

        // True only while loadCount is below 2 and no swipe refresh is in progress. In practice
        // that means the first load.
        if(loadCount < 2 && refreshing == false)
        {
            progressDialog.show();
        }

        HistoryReceiveRequest request = new HistoryReceiveRequest(this,Request.Method.POST, url + "/balanceHistory", new HistoryReceiveListener(this), new HistoryReceiveErrorListener(this));

        // The queue is created on the first call and reused by later ones.
        if (queue == null) queue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        // A 120-second timeout, no retries and a backoff multiplier of 1 give a single attempt
        // that fails after two minutes.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        request.setRetryPolicy(policy);
        queue.add(request);
    }

    @Override
    public void onRefresh() {

        // Goes back to the first page size. loadCount is not reset.
        offset=20;

        refreshing = true;

        refreshLayout.setRefreshing(true);

        networkAvailable = networkChecker.isNetworkAvailable();
        if(networkAvailable) {


            requestBalanceHistory();


        }
        else Toast.makeText(getApplicationContext(),"No Internet Connection.",Toast.LENGTH_SHORT).show();

        // Runs right after queuing, so the spinner is hidden at once and not when the reply
        // arrives.
        refreshLayout.setRefreshing(false);
    }


}
