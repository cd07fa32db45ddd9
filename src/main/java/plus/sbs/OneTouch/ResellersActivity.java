/*
 * Lists the resellers of the logged-in user, with swipe-to-refresh, a listener on the list, and a
 * button to add a reseller. onCreate reads the login values from MyPref and the key from the
 * Intent, builds the tabs, the toolbar, the list and the button, and posts a task to the list.
 * loadResellers sends the user, the level and the limit, encrypted as hex in response, to url +
 * "/rsList". The request goes on the screen's single Volley queue, and listener objects that
 * receive this activity handle the reply. onRefresh puts limit back to 20 and loads again if the
 * network is up, and onDestroy stops the queue.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResellersActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so one value is shared by every instance and can be read without one. Each onCreate
     * overwrites it with its own Intent's extra.
     */
    public static String userKey;
    ArrayList<ReportEntry> resellers;
    private RecyclerView recyclerView;
    ResellerListAdapter resellerAdapter;
    protected Handler handler;
    private RechargeDatabase loader;

    private String brand;
    private String userName = "";
    private int userLevel, lockLevel;
    String deviceId;
    private String url;
    private SwipeRefreshLayout swipeRefresh;
    private Toolbar toolbar;
    private NetworkChecker connectivity;
    Boolean online = false;

    String response;
    String[] resellerIds, usernames, balances, mobiles, emails;
    private String sortKey = "", filterKey = "", filterValue = "", searchText = "", statusText = "";
    private FloatingActionButton addButton;
    /**
     * Sent as KEY_LIMIT. onRefresh puts it back to 20.
     */
    int limit = 20;
    ProgressDialog progressDialog;
    private String[] tabNames = { "History", "SMS", "Prepaid", "BillPay", "Report" };
    /**
     * onRefresh sets this to true. While it is true, loadResellers skips the progress dialog.
     */
    Boolean loading = false;
    int tabIndex = 0;

    int columnIds[];

    /** One queue for every call of this screen, stopped when the screen is destroyed. */
    RequestQueue requestHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestHelper != null) requestHelper.stop();
    }

    /**
     * Builds the map from user, level and limit at call time, so a changed limit is sent on the
     * next call.
     */
    final void loadResellers() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("KEY_LIMIT", String.valueOf(limit));
        try {
            AesCipher encryptHelper = new AesCipher();
            byte[] encryptedString = encryptHelper.encrypt(params.toString());
            // The hex is kept in a field. If encryption throws, a toast shows the exception, the
            // request is still queued and response keeps its previous value.
            response = AesCipher.toHex(encryptedString);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        // With tabIndex set to 1 in onCreate, only the loading flag decides whether the dialog
        // shows.
        if(tabIndex < 2 && !loading) progressDialog.show();
        Request<String> request = new ResellersRequest(this, 1, url + "/rsList", new ResellersResponseListener(this), new ResellersErrorListener(this));
        // Created on first use and reused, so onDestroy has one queue to stop.
        if (requestHelper == null) requestHelper = Volley.newRequestQueue(this);
        // 120 s timeout, 0 retries and a backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        requestHelper.add(request);
    }

    @Override
    public void onRefresh() {
        limit = 20;
        loading = true;
        swipeRefresh.setRefreshing(true);
        // A fresh check, not the online value captured in onCreate.
        online = connectivity.isNetworkAvailable();
        if(online) loadResellers();
        else Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        // Cleared on the same pass that queued the request, before any reply can arrive.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resellers);
        // Must exist before the adapter, which is handed this same list.
        resellers = new ArrayList<>();
        loader = new RechargeDatabase(this);
        handler = new Handler();
        tabIndex = 1;
        TabHost tabs = (TabHost)findViewById(R.id.tabHost);
        // setup() is required before addTab when the TabHost is found by id.
        tabs.setup();
        TabHost.TabSpec spec =tabs.newTabSpec("Resellers");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Resellers");
        tabs.addTab(spec);
        spec =tabs.newTabSpec("Reports");
        spec.setContent(R.id.tab2);
        spec.setIndicator("Reports");
        tabs.addTab(spec);
        SharedPreferences newPref = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = newPref.getString("KEY_brand", null);
        userName = newPref.getString("KEY_userName", null);
        deviceId = newPref.getString("KEY_deviceId", null);
        url = newPref.getString("KEY_url", null);
        userLevel = newPref.getInt("KEY_type", 0);
        lockLevel = newPref.getInt("KEY_lock", 0);
        Intent intent = getIntent();
        // Writes the static field, replacing any value left by an earlier instance.
        userKey = intent.getStringExtra("KEY_userKey");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView menuLock = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // A lockLevel of 1 shows the secure icon; any other value, including the default 0, shows
        // the other icon.
        menuLock.setImageResource(lockLevel == 1 ? R.drawable.secure : R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new ResellersOpenClickListener(this));
        progressDialog = new ProgressDialog(ResellersActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        connectivity = new NetworkChecker(getApplicationContext());
        online = connectivity.isNetworkAvailable();
        new ReportMenu(this, userKey);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view__resellers);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        resellerAdapter = new ResellerListAdapter(this, resellers, recyclerView);
        recyclerView.setAdapter(resellerAdapter);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_resellers);
        swipeRefresh.setOnRefreshListener(this);
        // The runnable runs after onCreate returns, so the selection listener and the add button
        // below are set before it does.
        recyclerView.post(new ResellersRetryRunnable(this));
        resellerAdapter.setSelectionListener(new LoadMoreListener(this));
        addButton = (FloatingActionButton) findViewById(R.id.btn_add_reseller);
        addButton.setOnClickListener(new AddResellerClickListener(this));
    }

}
