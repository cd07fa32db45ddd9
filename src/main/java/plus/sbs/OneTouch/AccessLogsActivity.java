/*
 * Shows a screen with "Access Logs" and "Reports" tabs and a vertical list of access logs fetched
 * from the server. onCreate reads the user's stored settings from the "MyPref" preferences, sets
 * up the toolbar, progress dialog, report menu and list adapter, and then posts
 * AccessLogsRefreshTask to the list. loadAccessLogs stores the encrypted user name and level as
 * hex in response. It then sends a request to baseUrl + "/accessLogs" through one reused Volley
 * queue. Replies go to AccessLogsSuccessListener and AccessLogsErrorListener, which both receive
 * this activity.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccessLogsActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Despite its name, loadAccessLogs sets it to the hex text of the encrypted parameter map.
     */
    String response;
    protected Handler handler;
    ProgressDialog progressDialog;
    Boolean hasInternet = false;
    private NetworkChecker prefs;

    String deviceId;
    private int userLevel;
    String userKey;
    private String brand;
    private String userName;
    private int lockState;
    private String baseUrl;
    private Toolbar toolbar;
    private RecyclerView logList;
    ArrayList<AccessLog> logs;
    AccessLogAdapter logAdapter;
    private Boolean locked = false;

    String[] dates;
    String[] ips;
    String[] events;
    String[] activities;

    /**
     * onCreate sets this to 1, and loadAccessLogs shows the progress dialog only while it is below
     * 2.
     */
    int loadCount = 0;

    /** One queue for every call of this screen, stopped when the screen is destroyed. */
    com.android.volley.RequestQueue queue;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the shared queue keeps pending calls from reaching this screen after it is
        // gone.
        if (queue != null) queue.stop();
    }

    final void loadAccessLogs() {
        Map<String, String> mhmap = new HashMap<>();
        mhmap.put("KEY_USERNAME", userName);
        mhmap.put("KEY_USERLEVEL", String.valueOf(userLevel));
        try {
            AesCipher aesCipher = new AesCipher();
            // Encrypts the map's toString text, whose key order follows HashMap iteration, not
            // insertion order.
            byte[] aesEncrypted = aesCipher.encrypt(mhmap.toString());
            response = AesCipher.toHex(aesEncrypted);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        if (loadCount < 2 && !locked) {
            progressDialog.show();
        }
        com.android.volley.Request<String> request = new AccessLogsRequest(this, 1,
                baseUrl + "/accessLogs",
                new AccessLogsSuccessListener(this),
                new AccessLogsErrorListener(this));
        // Adding request to request queue
        if (queue == null) queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // 120000 ms, so a call may wait up to two minutes.
        int socketTimeout = 120000;
        // Zero retries with a multiplier of 1.0, so a timed-out call fails once instead of being
        // re-sent.
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout,
                0, 1.0f);
        request.setRetryPolicy(policy);
        queue.add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_logs);
        logs = new ArrayList<>();
        handler = new Handler();
        loadCount = 1;
        TabHost tabHost = findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec ts1 = tabHost.newTabSpec("Access Logs");
        ts1.setContent(R.id.tab1);
        ts1.setIndicator("Access Logs");
        tabHost.addTab(ts1);
        TabHost.TabSpec ts2 = tabHost.newTabSpec("Reports");
        ts2.setContent(R.id.tab2);
        ts2.setIndicator("Reports");
        tabHost.addTab(ts2);
        // This local variable hides the NetworkChecker field of the same name, which is assigned
        // through this.prefs below.
        SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = prefs.getString("KEY_brand", null);
        userName = prefs.getString("KEY_userName", null);
        userLevel = prefs.getInt("KEY_type", 0);
        deviceId = prefs.getString("KEY_deviceId", null);
        baseUrl = prefs.getString("KEY_url", null);
        lockState = prefs.getInt("KEY_lock", 0);

        Intent intentGet = getIntent();
        userKey = intentGet.getStringExtra("KEY_userKey");

        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView imageViewSecure = toolbar.findViewById(R.id.image_view_secure);
        // A stored lock value of exactly 1 shows the secure icon; any other value shows the
        // no-security icon.
        imageViewSecure.setImageResource(lockState == 1 ? R.drawable.secure : R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new AccessLogsClickListener(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        this.prefs = new NetworkChecker(getApplicationContext());
        // Network availability is checked once, when the screen is created.
        hasInternet = this.prefs.isNetworkAvailable();
        new ReportMenu(this, userKey);
        logList = findViewById(R.id.recycler_view_logs);
        logList.setHasFixedSize(true);
        logList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        logAdapter = new AccessLogAdapter(this, logs, logList);
        logList.setAdapter(logAdapter);
        // Posting to the list runs the task on the UI thread after the current layout pass, once
        // the adapter is attached.
        logList.post(new AccessLogsRefreshTask(this));
    }
}
