/*
 * Complaint list screen with a button that opens the new-complaint form. onCreate reads session
 * values from "MyPref", sets up the tabs, toolbar and progress dialog, attaches a vertical
 * RecyclerView with ComplainAdapter over the complains list, and posts InternetCheckRunnable to
 * run after setup. loadComplains encrypts the user name, level and page size into payload and
 * posts them to /complainList through a single RequestQueue, which onDestroy stops. loadCount and
 * isLoading decide whether the blocking progress dialog appears for a load.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ComplainActivity extends android.support.v7.app.AppCompatActivity {

    private RecyclerView complainRecycler;
    ComplainAdapter complainAdapter;
    protected Handler handler;
    private FloatingActionButton addButton;
    private String url;
    private String userName;
    private String brand;
    private Toolbar toolbar;
    private int lockState;
    ProgressDialog progressDialog;
    private NetworkChecker session;
    private int userLevel;
    private int userId;
    String payload;
    ArrayList<Complain> complains;
    String deviceId;
    String [] idList;
    String [] titleList;
    String [] replyIds;
    String [] replyTitles;
    String [] replyStatuses;
    int [] statusList;
    /**
     * Sent as OFFSET; nothing in this class changes it from 20.
     */
    private int pageSize = 20;
    Boolean hasSession = false;
    /**
     * Set to 1 in onCreate; loadComplains shows the dialog only while this value is below 2.
     */
    int loadCount = 0;
    Boolean isLoading = false;
    /**
     * Static, so it holds the key from the most recently created instance and can be read without
     * an instance.
     */
    public static String userKey;


    /** One queue for every call of this screen, stopped when the screen is destroyed. */
    RequestQueue requestQueue;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop() halts the queue's dispatchers. The null check covers a screen that is destroyed
        // before any load has created the queue.
        if (requestQueue != null) requestQueue.stop();
    }

    final void loadComplains() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("KEY_USERNAME", this.userName);
        map.put("KEY_USERLEVEL", String.valueOf(this.userLevel));
        map.put("OFFSET", String.valueOf(this.pageSize));
        try {
            AesCipher aesCipher = new AesCipher();
            payload = AesCipher.toHex(aesCipher.encrypt(map.toString()));
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT);
            toast.show();
        }
        // The first load after onCreate has loadCount 1 and isLoading false, so the dialog shows.
        // With loadCount 2 or more, or while isLoading is true, the dialog stays hidden.
        if (this.loadCount < 2 && !this.isLoading) {
            progressDialog.show();
        }

        ComplainRequest strReq = new ComplainRequest(this, Request.Method.POST, url+"/complainList", new ComplainListResponseListener(this), new ComplainErrorListener(this));
        // The queue is created on the first load and reused afterwards, so every list request goes
        // through the same queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        // A two-minute socket timeout with 0 retries, so a failed call is reported once and not
        // resent.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        requestQueue.add(strReq);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);

        this.handler = new Handler();

        // Created before the adapter below, which receives this list.
        this.complains = new ArrayList<>();

        this.loadCount = 1;

        TabHost host = (TabHost)findViewById(R.id.tabHost);
        host.setup();

        TabHost.TabSpec spec = host.newTabSpec("Complain");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Complain");
        host.addTab(spec);

        TabHost.TabSpec spec2 = host.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        host.addTab(spec2);

        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        this.userId = pref.getInt("KEY_id", 0);
        this.userName = pref.getString("KEY_userName", null);
        this.userLevel = pref.getInt("KEY_type", 0);
        this.deviceId = pref.getString("KEY_deviceId", null);
        this.brand = pref.getString("KEY_brand", null);
        this.url = pref.getString("KEY_url", null);
        this.lockState = pref.getInt("KEY_lock", 0);
        userKey = this.getIntent().getStringExtra("KEY_userKey");
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(this.brand);
        setSupportActionBar(toolbar);
        ImageView sImg = toolbar.findViewById(R.id.image_view_secure);
        if (this.lockState == 1) {
            sImg.setImageResource(R.drawable.secure);
        } else {
            sImg.setImageResource(R.drawable.no_security);
        }
        // Action bar setup with the home icon
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new ComplainOpenListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        session = new NetworkChecker(getApplicationContext());
        hasSession = session.isNetworkAvailable();

        new ReportMenu(this, userKey);

        complainRecycler = findViewById(R.id.recycler_view_complain);
        complainRecycler.setHasFixedSize(true);
        // Orientation 1 equals LinearLayoutManager.VERTICAL, and false keeps the normal
        // top-to-bottom order.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, 1, false);
        complainRecycler.setLayoutManager(mLayoutManager);

        complainAdapter = new ComplainAdapter(this, complains, complainRecycler);
        complainRecycler.setAdapter(complainAdapter);
        // post() queues the runnable on the main thread, so it runs after the current setup work
        // instead of inside onCreate.
        complainRecycler.post(new InternetCheckRunnable(this));
        addButton = findViewById(R.id.btn_add_complain);
        addButton.setOnClickListener(new OpenComplainNewListener(this));

    }
}
