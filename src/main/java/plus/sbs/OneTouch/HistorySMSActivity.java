/*
 * Shows a paged list of SMS history fetched from the server, with a second tab for reports.
 * onCreate reads login settings from shared preferences and the user key from the intent. It sets
 * up the list and the swipe refresh, then posts the first fetch through a helper task. Every fetch
 * goes through requestSmsHistory, which sends the current offset as a limit for a fixed service
 * code. The offset, loadCount and refreshing fields decide what is asked for and whether a
 * blocking dialog appears.
 */
package plus.sbs.OneTouch;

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

public class HistorySMSActivity extends android.support.v7.app.AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    ProgressDialog progressDialog;
    private RechargeDatabase database;
    private String brand,userName,url;
    String deviceId;
    private int userType,lockState;
    /**
     * Static, so it is shared by every instance of this screen, and each onCreate overwrites it
     * with the value from its own intent.
     */
    public static String userKey;
    String response;
    private NetworkChecker networkChecker;
    private RecyclerView historyList;
    SmsHistoryAdapter adapter;
    protected Handler handler;
    ArrayList<HistorySmsItem> items;
    private SwipeRefreshLayout refreshLayout;
    String[] sendTimes,times,ips;
    int[] smsCodes;
    /**
     * Sent as KEY_LIMIT. It starts at 20 and onRefresh puts it back to 20.
     */
    int offset=20;
    Boolean networkAvailable = false;
    String[] senders,ids,receivers,senderIds, messages,costs,balances;
    int loadCount =0;
    /**
     * Set by onRefresh. While it is true, requestSmsHistory skips the progress dialog.
     */
    Boolean refreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_history);

        database=new RechargeDatabase(this);

        handler = new Handler();

        items = new ArrayList<>();
        // Starting at 1 means the first fetch sees loadCount below 2 and so shows the dialog.
        loadCount = 1;

        final TabHost tab_host = (TabHost) findViewById(R.id.tabHost);
        tab_host.setup();

        TabHost.TabSpec tabSpec;
        tabSpec = tab_host.newTabSpec("SMS History");
        tabSpec.setContent(R.id.tab1);
        tabSpec.setIndicator("SMS History");
        tab_host.addTab(tabSpec);

        tabSpec = tab_host.newTabSpec("Reports");
        tabSpec.setContent(R.id.tab2);
        tabSpec.setIndicator("Reports");
        tab_host.addTab(tabSpec);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        brand = sharedPreferences.getString("KEY_brand",null);
        userName = sharedPreferences.getString("KEY_userName",null);
        userType = sharedPreferences.getInt("KEY_type",0);
        deviceId = sharedPreferences.getString("KEY_deviceId",null);
        url = sharedPreferences.getString("KEY_url",null);
        lockState = sharedPreferences.getInt("KEY_lock",0);
        Intent intent=getIntent();
        userKey=intent.getStringExtra("KEY_userKey");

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
            toolbar.setNavigationOnClickListener(new HistorySmsClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // The dialog cannot be cancelled by the user, so it stays until code dismisses it.
        progressDialog.setCancelable(false);


        networkChecker =new NetworkChecker(getApplicationContext());
        // Sampled here and again on each refresh.
        networkAvailable=networkChecker.isNetworkAvailable();

            // The instance is not stored. Only its constructor runs, given this activity and the
            // user key.
            new ReportMenu(this,userKey);



        historyList = findViewById(R.id.recycler_view_sms_history);
        historyList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager= new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        historyList.setLayoutManager(layoutManager);

        // The adapter gets the same items list this activity holds, so changes to that list need
        // an adapter notify call.
        adapter = new SmsHistoryAdapter(this,items,historyList);
        historyList.setAdapter(adapter);

        refreshLayout = findViewById(R.id.swipe_refresh_sms_history);
        refreshLayout.setOnRefreshListener(this);


        // View.post defers the first fetch to the UI thread's queue, so it runs after onCreate has
        // returned.
        historyList.post(new HistorySmsRetryTask(this));

        adapter.setDatabase(new HistorySmsLoadMoreListener(this));
    }

    /** One queue for every call of this screen, stopped when the screen is destroyed. */
    RequestQueue queue;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so pending requests are not processed after
        // destruction.
        if (queue != null) queue.stop();
    }

    /**
     * Builds the parameters, encrypts them and queues one POST to /history. Results go to
     * HistorySmsResponseListener or HistorySmsErrorListener.
     */
    final void requestSmsHistory()
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME",userName);
        params.put("KEY_USERLEVEL",String.valueOf(userType));
        params.put("KEY_LIMIT",String.valueOf(offset));
        // The service code is fixed at 1 for every request from this screen.
        params.put("KEY_SERVICE",String.valueOf(1));

        try {

            AesCipher hextByte= new AesCipher();
            // The map's toString text is encrypted and kept as hex in a field. If encryption
            // throws, the field keeps its earlier value and the request is still queued.
            response=AesCipher.toHex(hextByte.encrypt(params.toString()));

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT ).show();
        }

        if(loadCount < 2 && refreshing == false)
        {
            progressDialog.show();
        }

        HistorySmsRequest request = new HistorySmsRequest(this,Request.Method.POST, url + "/history", new HistorySmsResponseListener(this), new HistorySmsErrorListener(this));

        // The queue is created on the first call and reused afterwards.
        if (queue == null) queue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        // A 120-second timeout with no retries gives one attempt, which fails after two minutes.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        request.setRetryPolicy(policy);
        queue.add(request);
    }

    @Override
    public void onRefresh() {

        // Goes back to the first page size. loadCount keeps its value.
        offset=20;

        refreshing = true;

        refreshLayout.setRefreshing(true);

        networkAvailable = networkChecker.isNetworkAvailable();
        if(networkAvailable) {


            requestSmsHistory();


        }
        else Toast.makeText(getApplicationContext(),"No Internet Connection.",Toast.LENGTH_SHORT).show();

        // Runs right after the request is queued, so the spinner is hidden at once and not when
        // the reply arrives.
        refreshLayout.setRefreshing(false);
    }

}
