/*
 * Shows the user's bill-payment history as a paged list in the first of two tabs, and hands the
 * second tab's screen to ReportMenu. onCreate reads the stored user settings, builds the toolbar,
 * list and swipe-to-refresh, then posts the first loadHistory call. The first load, each next page
 * and each refresh all go through loadHistory, which encrypts the query into the response field
 * and queues a POST to url + "/history" on one Volley queue. The response and error listeners are
 * given the activity itself, whose items, adapter, progressDialog and paging fields are open to
 * same-package code. limit, loadCount and isRefreshing must be set before loadHistory runs,
 * because it reads them.
 */
package plus.sbs.OneTouch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryBillActivity extends android.support.v7.app.AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private RechargeDatabase sessionManager;
    private String brand,userName,url;
    String deviceId;
    private int userType,lockState;
    private SwipeRefreshLayout swipeRefresh;
    protected Handler handler;
    ProgressDialog progressDialog;
    NetworkChecker connectionChecker;
    Boolean ISCONNECTED = false;
    /**
     * limit is the total number of rows asked of the server. loadCount counts loads for the
     * current list: it starts at 1 in onCreate, and only a value below 2 lets loadHistory show the
     * blocking progress dialog.
     */
    int limit=20;int loadCount=0;
    String[] senders,receivers,acTitles,acAreas,titles,amounts,costs,balances,
            refIds,refNumbers,lastUpdates,times,ips;
    int[] statuses;
    /**
     * Static, so each new instance of this screen overwrites it; it is read from the launching
     * intent and passed on to ReportMenu.
     */
    public static String userKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_bill);
        sessionManager = new RechargeDatabase(this);
        handler = new Handler();
        // Built before the adapter, which is given this same list, so rows later added to items
        // appear once the adapter is notified.
        items = new ArrayList<>();
        loadCount=1;

        TabHost mTabHost = (TabHost) findViewById(R.id.tabHost);
        mTabHost.setup();

        TabHost.TabSpec mSpec = mTabHost.newTabSpec("BillPay History");
        mSpec.setContent(R.id.tab1);
        mSpec.setIndicator("BillPay History");
        mTabHost.addTab(mSpec);

        mSpec = mTabHost.newTabSpec("Reports");
        mSpec.setContent(R.id.tab2);
        mSpec.setIndicator("Reports");
        mTabHost.addTab(mSpec);

        // Every value comes from the "MyPref" file. A missing string reads as null and a missing
        // int as 0, so an unset lock state shows the no-security icon.
        SharedPreferences app_preferences =
                getSharedPreferences("MyPref", Activity.MODE_PRIVATE);
        brand = app_preferences.getString("KEY_brand", null);
        userName = app_preferences.getString("KEY_userName", null);
        userType = app_preferences.getInt("KEY_type", 0);
        deviceId = app_preferences.getString("KEY_deviceId", null);
        url = app_preferences.getString("KEY_url", null);
        lockState = app_preferences.getInt("KEY_lock", 0);
        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView imageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        imageView.setImageResource(lockState==1?R.drawable.secure:R.drawable.no_security);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP returns to an existing SecondActivity by closing the screens above it.
                // finish() also drops this one.
                startActivity(new Intent(HistoryBillActivity.this, SecondActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Not cancelable, so the back key cannot dismiss it while a first load is running.
        progressDialog.setCancelable(false);

        connectionChecker = new NetworkChecker(getApplicationContext());
        // Checked once here. Only onRefresh asks the checker again; the first load below goes
        // ahead without reading this flag.
        ISCONNECTED = connectionChecker.isNetworkAvailable();

        // The instance is not kept; it is only given this activity and the user key.
        new ReportMenu(HistoryBillActivity.this,userKey);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_bill_history);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new BillHistoryAdapter(HistoryBillActivity.this, items, recyclerView);
        recyclerView.setAdapter(adapter);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_bill_history);
        swipeRefresh.setOnRefreshListener(this);

        // Runs the first load from the message queue, after onCreate has returned and the adapter
        // is attached.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                loadHistory();
            }
        });

        adapter.setLoadMoreListener(new ActionCallback() {
            @Override
            public void onDone() {
                // Posting moves the insert out of the adapter's scroll callback, because
                // RecyclerView rejects adapter changes made while it is scrolling or laying out.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // limit is a running total, not an offset: each page asks for 20 more rows
                        // than the last, e.g. 20, 40, 60. A null entry shows the loading row.
                        items.add(null);adapter.notifyItemInserted(items.size() - 1);
                        // Clearing isRefreshing keeps a page load after a pull-to-refresh from
                        // being treated as a refresh. Because loadCount is now at least 2, no
                        // dialog shows either.
                        loadCount++;limit += 20;isRefreshing=false;
                        loadHistory();
                    }
                });
            } });
    }

    /** One queue for every call of this screen, stopped when the screen is destroyed. */
    RequestQueue requestQueue;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue stays null if no load ever started. stop() halts the queue's dispatchers,
        // so requests still waiting are not sent once the screen is gone.
        if (requestQueue != null) requestQueue.stop();
    }

    final void loadHistory(){
        // The text that gets encrypted is the map's toString() output, in the form {KEY=value,
        // ...}. A HashMap gives no fixed key order.
        HashMap<String, String> request = new HashMap<>();
        request.put("KEY_USERNAME",userName);
        request.put("KEY_USERLEVEL",String.valueOf(userType));
        request.put("KEY_LIMIT",String.valueOf(limit));
        // The service code is the only thing that tells this request apart from the card screen's,
        // which sends 2.
        request.put("KEY_SERVICE","4");
        try {
            AesCipher ee = new AesCipher();
            byte[] eData = ee.encrypt(request.toString());
            // The hex text is kept in the response field rather than passed to the request; the
            // request is given the activity, where it can read the field. A failure shows the
            // exception text in a toast, and the request below is still built and queued.
            response =AesCipher.toHex(eData);
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),e.toString(), Toast.LENGTH_SHORT).show();
        }
        // Worked case: after onCreate loadCount is 1, so the dialog shows. The first next-page
        // fetch raises it to 2, so no later page shows it. A pull-to-refresh skips the dialog at
        // any count.
        if (loadCount<2&&!isRefreshing) {progressDialog.show();}

            HistoryBillRequest historyBillRequest = new HistoryBillRequest(HistoryBillActivity.this, Request.Method.POST, url+"/history",
                new HistoryBillResponseListener(this), new HistoryBillErrorListener(this));
        // Created on the first load and reused for every load after that.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // 120-second timeout, zero retries and a backoff multiplier of 1, so Volley sends each
        // POST only once.
        historyBillRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1));
        requestQueue.add(historyBillRequest);
    }

    Boolean isRefreshing=false;
    BillHistoryAdapter adapter;
    ArrayList<BillHistoryItem> items;
    String response;
    @Override
    public void onRefresh() {
        // Resets the request back to the first 20 rows, but leaves loadCount and the current items
        // as they are.
        limit =20;isRefreshing=true;
        swipeRefresh.setRefreshing(true);
        // ISCONNECTED is read again, so a connection that came back since onCreate is seen here.
        ISCONNECTED = connectionChecker.isNetworkAvailable();
        if (ISCONNECTED) {loadHistory();
        } else {Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();}
        swipeRefresh.setRefreshing(false);
    }
    private RecyclerView recyclerView;
}
