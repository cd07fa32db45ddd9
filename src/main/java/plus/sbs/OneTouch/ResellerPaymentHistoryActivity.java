/*
 * Shows a reseller's payment history as a list with swipe-to-refresh, a load-more hook and a
 * floating filter menu. onCreate reads the login values from the MyPref preferences and the
 * reseller and payment type from the launching Intent. It then builds the two tabs, the toolbar,
 * the list and the menu, and posts a task to the list. requestPaymentHistory packs the user,
 * reseller, offset and payment type into a map and encrypts its text into the response field as
 * hex. It then queues a request to url + "/rsPayHistory" on the screen's single Volley queue, and
 * listener objects that receive this activity handle the reply. onRefresh resets the offset before
 * calling it again, and onDestroy stops the queue.
 */
package plus.sbs.OneTouch;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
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
import com.android.volley.toolbox.Volley;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResellerPaymentHistoryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * This is the list the adapter is given in onCreate, so it must exist before the adapter is
     * built.
     */
    ArrayList<ResellerPaymentHistoryItem> payments;
    private RecyclerView recyclerView;
    ResellerPaymentHistoryAdapter paymentAdapter;
    protected Handler handler;

    FloatingActionMenu actionMenu;
    private FloatingActionButton fabAll, fabRefund, fabReturned, fabTransfer;

    private String brand;
    private String userName = "";
    private int userLevel, lockLevel;
    String deviceId;
    private String url;
    private SwipeRefreshLayout swipeRefresh;
    private Toolbar toolbar;
    private NetworkChecker connectivity;
    Boolean online = false;

    String rsName, rsId, userKey;
    String response;
    private String paymentType;
    String[] amounts, balances, times, notes, types;
    /**
     * Sent as OFFSET. onRefresh puts it back to its starting value of 20.
     */
    int offset = 20;
    private String[] tabNames = { "History", "SMS", "Prepaid", "BillPay", "Report" };
    /**
     * Compared with 2 before the progress dialog is shown. onCreate sets it to 1, so after that
     * only loading decides whether the dialog appears.
     */
    int tabIndex = 0;
    ProgressDialog progressDialog;
    /**
     * onRefresh sets this to true. While it is true, requestPaymentHistory skips the progress
     * dialog.
     */
    Boolean loading = false;

    /**
     * Builds the toggle animation for the menu icon. The icon shrinks to 20% in 50 ms and grows
     * back in 150 ms, and an overshoot of tension 2 on the whole set makes it briefly pass full
     * size.
     */
    private void setupMenuAnimation() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(actionMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(actionMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(actionMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(actionMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        // Only the grow animator carries this listener, so its callbacks follow that phase, which
        // starts 50 ms into the toggle.
        scaleInX.addListener(new ResellerFilterAnimatorListener(this));

        set.play(scaleOutX).with(scaleOutY);
        // after(scaleOutX) chains the grow pair behind the shrink pair. X and Y run together in
        // each pair, so the icon scales evenly.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));

        actionMenu.setIconToggleAnimatorSet(set);
    }

    /** One queue for every call of this screen, stopped when the screen is destroyed. */
    RequestQueue requestHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is created only on the first request, so it is still null if no request was
        // ever made.
        if (requestHelper != null) requestHelper.stop();
    }

    /**
     * Each call builds a fresh parameter map from the current fields, so a changed offset or
     * payment type is picked up on the next call.
     */
    final void requestPaymentHistory() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("RSID", rsId);
        params.put("RSUSERNAME", rsName);
        params.put("OFFSET", String.valueOf(offset));
        // String.valueOf turns a null payment type into the text "null" instead of leaving the
        // value out.
        params.put("P_TYPE", String.valueOf(paymentType));
        try {
            AesCipher encryptHelper = new AesCipher();
            // What gets encrypted is the map's toString text, {KEY=value, ...} in HashMap order.
            // Any null preference or extra shows up in it as the word null.
            byte[] encryptedString = encryptHelper.encrypt(params.toString());
            // The hex is kept in a field; it is not passed to the request. If encryption throws, a
            // toast shows the exception, the request is still queued and response keeps its
            // previous value.
            response = AesCipher.toHex(encryptedString);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        // Example: after onCreate tabIndex is 1, so the dialog shows when loading is false and is
        // skipped after a swipe refresh.
        if(tabIndex < 2 && !loading) progressDialog.show();
        Request<String> request = new ResellerPaymentHistoryRequest(this, 1, url + "/rsPayHistory", new HistoryResponseListener(this), new ResellerHistoryErrorListener(this));
        // Created lazily and then reused, so every call of this screen shares one queue that
        // onDestroy can stop.
        if (requestHelper == null) requestHelper = Volley.newRequestQueue(this);
        // 120 s timeout, 0 retries and a backoff multiplier of 1, so a slow server gets one long
        // attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        requestHelper.add(request);
    }

    @Override
    public void onRefresh() {
        offset = 20;
        loading = true;
        // Turned off again on the same pass that queued the request. The spinner does not wait for
        // the reply, which Volley delivers later.
        swipeRefresh.setRefreshing(true);
        // online is read again, so a refresh notices a connection that came back later.
        online = connectivity.isNetworkAvailable();
        if(online) requestPaymentHistory();
        else Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_payment_history);
        // Must be created before the adapter, which is handed this same list.
        payments = new ArrayList<>();
        handler = new Handler();
        tabIndex = 1;
        TabHost tabs = (TabHost)findViewById(R.id.tabHost);
        // setup() is required before addTab when the TabHost is found by id.
        tabs.setup();
        TabHost.TabSpec spec =tabs.newTabSpec("Payment History");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Payment History");
        tabs.addTab(spec);
        spec =tabs.newTabSpec("Reports");
        spec.setContent(R.id.tab2);
        spec.setIndicator("Reports");
        tabs.addTab(spec);
        SharedPreferences newPref = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = newPref.getString("KEY_brand", null);
        // When a key is missing the default is null, which replaces the "" initializer of
        // userName.
        userName = newPref.getString("KEY_userName", null);
        userLevel = newPref.getInt("KEY_type", 0);
        deviceId = newPref.getString("KEY_deviceId", null);
        url = newPref.getString("KEY_url", null);
        lockLevel = newPref.getInt("KEY_lock", 0);
        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        rsId = intent.getStringExtra("KEY_rsId");
        rsName = intent.getStringExtra("KEY_rsName");
        paymentType = intent.getStringExtra("KEY_payment_type");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        // This must come before getSupportActionBar, which returns null until a toolbar is set.
        setSupportActionBar(toolbar);
        ImageView menuLock = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // A lockLevel of 1 shows the secure icon; any other value, including the default 0, shows
        // the other icon.
        menuLock.setImageResource(lockLevel == 1 ? R.drawable.secure : R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new ResellerPaymentHistoryClickListener(this));
        // The dialog cannot be dismissed by the user, and it is created before anything that can
        // trigger a request.
        progressDialog = new ProgressDialog(ResellerPaymentHistoryActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        connectivity = new NetworkChecker(getApplicationContext());
        online = connectivity.isNetworkAvailable();
        new ReportMenu(this, userKey);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_reseller_payment);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        paymentAdapter = new ResellerPaymentHistoryAdapter(ResellerPaymentHistoryActivity.this, payments, recyclerView);
        recyclerView.setAdapter(paymentAdapter);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_reseller_payment);
        swipeRefresh.setOnRefreshListener(this);
        // The posted runnable runs only after onCreate returns, so the load-more listener and the
        // menu set up below are already in place when it runs.
        recyclerView.post(new ResellerPaymentHistoryRetryTask(this));
        paymentAdapter.setLoadMoreListener(new ResellerHistoryLoadMoreListener(this));
        actionMenu = (FloatingActionMenu) findViewById(R.id.menu_green);
        actionMenu.setClosedOnTouchOutside(true);
        setupMenuAnimation();
        fabAll = (FloatingActionButton) findViewById(R.id.fab_all);
        fabRefund = (FloatingActionButton) findViewById(R.id.fab_refund);
        fabReturned = (FloatingActionButton) findViewById(R.id.fab_returned);
        fabTransfer = (FloatingActionButton) findViewById(R.id.fab_transfer);
        // Each of the four filter buttons gets its own listener object, and each of those objects
        // receives this activity.
        fabAll.setOnClickListener(new ResellerPaymentHistoryAllClickListener(this));
        fabRefund.setOnClickListener(new PaymentHistoryClickListener(this));
        fabReturned.setOnClickListener(new ResellerPaymentHistoryReturnedClickListener(this));
        fabTransfer.setOnClickListener(new ResellerHistoryClickListener(this));
    }

}
