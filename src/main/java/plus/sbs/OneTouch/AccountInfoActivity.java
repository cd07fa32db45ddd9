/*
 * Shows a screen with "Payment Request" and "Reports" tabs that lists the user's accounts from the
 * server. onCreate reads stored settings from "MyPref", builds the toolbar and progress dialog,
 * adds the report menu and the service bar, and then posts AccountInfoRetryTask to the account
 * list. loadAccounts shows the progress dialog and sends a request to baseUrl + "/getAccounts".
 * Replies go to AccountInfoResponseListener and AccountInfoErrorListener, which receive this
 * activity. Taps on list rows go to AccountInfoItemClickListener.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TabHost;

import java.util.ArrayList;

public class AccountInfoActivity extends android.support.v7.app.AppCompatActivity {
    String[] accountTitles;
    String[] accountSubtitles;
    String[] accountValues;
    String userKey;
    String deviceId;
    String userName;
    private String brand;
    private Toolbar toolbar;
    private int lockState;
    private String baseUrl;
    Boolean hasInternet = false;
    ProgressDialog progressDialog;

    private NetworkChecker prefs;
    private RechargeDatabase db;

    private RecyclerView accountList;
    AccountInfoAdapter accountAdapter;
    ArrayList<AccountEntry> accounts;
    String[] accountNames;
    String[] accountNumbers;

    final void loadAccounts() {
        // The dialog is not cancelable, so it stays up until a listener dismisses it.
        progressDialog.show();
        com.android.volley.Request<String> request = new AccountInfoRequest(this, 1, baseUrl + "/getAccounts",
                new AccountInfoResponseListener(this),
                new AccountInfoErrorListener(this));
        // Adding request to request queue
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // A new queue is built on every call here, unlike the access-log screen, which keeps one.
        int socketTimeout = 120000;
        // Zero retries and a 120000 ms timeout: a slow call fails once after two minutes.
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout,
                0, 1.0f);
        request.setRetryPolicy(policy);
        queue.add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        // The database is opened here, before ItemListLoader, which opens its own.
        db = new RechargeDatabase(this);
        accounts = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        TabHost tabHost = findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec ts1 = tabHost.newTabSpec("Payment Request");
        ts1.setContent(R.id.tab1);
        ts1.setIndicator("Payment Request");
        tabHost.addTab(ts1);
        TabHost.TabSpec ts2 = tabHost.newTabSpec("Reports");
        ts2.setContent(R.id.tab2);
        ts2.setIndicator("Reports");
        tabHost.addTab(ts2);
        SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        userName = prefs.getString("KEY_userName", null);
        deviceId = prefs.getString("KEY_deviceId", null);
        brand = prefs.getString("KEY_brand", null);
        baseUrl = prefs.getString("KEY_url", null);
        lockState = prefs.getInt("KEY_lock", 0);

        Intent intentGet = getIntent();
        userKey = intentGet.getStringExtra("KEY_userKey");

        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView imageViewSecure = toolbar.findViewById(R.id.image_view_secure);
        imageViewSecure.setImageResource(lockState == 1 ? R.drawable.secure : R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new AccountInfoOpenClickListener(this));
        this.prefs = new NetworkChecker(getApplicationContext());
        hasInternet = this.prefs.isNetworkAvailable();
        // Both helpers do their work in their constructors, so no reference to them is kept.
        new ReportMenu(this, userKey);
        // ItemListLoader looks up R.id.recycler_view in this activity, so it must run after
        // setContentView.
        new ItemListLoader(this, userKey);
        accountList = findViewById(R.id.recycler_view_acc);
        accountList.setHasFixedSize(true);
        accountList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        accountAdapter = new AccountInfoAdapter(this, accounts);
        accountList.setAdapter(accountAdapter);
        // Runs the task on the UI thread after the list's layout pass.
        accountList.post(new AccountInfoRetryTask(this));
        accountList.addOnItemTouchListener(new RecyclerItemClickListener(this, new AccountInfoItemClickListener(this)));
    }
}
