/*
 * Shows the user's bank payment report as a vertical list in the first of two tabs. It reads
 * branding, user and server settings from the "MyPref" shared preferences and the user key from
 * the launching intent. The payments list starts empty and is handed to the adapter, and a task
 * posted through the list view runs once onCreate has returned. loadBankPayments shows a blocking
 * progress dialog and queues one POST to baseUrl + "/payReport", whose result goes to response and
 * error listener objects built with this activity.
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

import java.util.ArrayList;
import java.util.HashMap;

public class ReportBankPaymentActivity extends android.support.v7.app.AppCompatActivity {

    ProgressDialog progressDialog;
    private NetworkChecker connectionChecker;
    Boolean isConnected = false;

    private int lockState;

    private String brand, baseUrl;

    String userName, deviceId;

    String userKey;

    protected Handler handler;

    private RechargeDatabase appHelper;

    /**
     * The same list object is passed to BankPayAdapter in onCreate, so the list and the adapter
     * share it.
     */
    ArrayList<BankReportItem> payments;

    /**
     * These parallel per-payment arrays are package-private, so classes in this package that are
     * given the activity can reach them.
     */
    String[] charges;
    String[] createdDates;
    String[] amounts;
    String[] detailTexts;
    String[] shortNames;
    String[] updatedDates;
    String[] notes;

    int[] statuses;

    private Toolbar toolbar;

    private RecyclerView recyclerView;

    BankPayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_bank_payment);
        appHelper = new RechargeDatabase(this);
        handler = new Handler();
        payments = new ArrayList<BankReportItem>();

        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        // setup() must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity. Each tab's content is an existing child view of the layout.
        tabHost.setup();

        TabHost.TabSpec spec1 = tabHost.newTabSpec("Bank Report");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Bank Report");

        tabHost.addTab(spec1);


        TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);

        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = pref.getString("KEY_brand", null);
        userName = pref.getString("KEY_userName",null);
        deviceId = pref.getString("KEY_deviceId",null);
        baseUrl = pref.getString("KEY_url",null);
        // A missing key gives a null string, or a lock state of 0.
        lockState = pref.getInt("KEY_lock",0);

        Intent intent = getIntent();
        userKey =  intent.getStringExtra("KEY_userKey");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        ImageView imageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // Only a stored lock value of exactly 1 shows the secure icon. The default 0, and any
        // other value, show the no_security icon.
        if(lockState ==1){
            imageView.setImageResource(R.drawable.secure);
        }else{
            imageView.setImageResource(R.drawable.no_security);

        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new ReportBankPaymentClickListener(this));


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Because it is not cancelable, the back key cannot dismiss it, so it stays up until code
        // dismisses it.
        progressDialog.setCancelable(false);
        connectionChecker = new NetworkChecker(getApplicationContext());
        // This is checked once here, and the value is a snapshot that is not refreshed later.
        isConnected = connectionChecker.isNetworkAvailable();

        // Neither instance is kept, so whatever these do happens inside their constructors.
        new ReportMenu(ReportBankPaymentActivity.this,userKey);
        new ItemListLoader(ReportBankPaymentActivity.this,userKey);



        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_bank_pay);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // content changes need not trigger a full relayout.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ReportBankPaymentActivity.this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BankPayAdapter(this,payments);
        recyclerView.setAdapter(adapter);

        // post queues the runnable on the main thread's message queue, so it runs only after
        // onCreate has returned.
        recyclerView.post(new ReportBankPaymentRetryTask(this));

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,new BankPaymentItemClickListener(this)));

    }


    final void loadBankPayments() {
        HashMap<String, String> param = new HashMap<String, String>();

        progressDialog.show();
        // Request method 1 is Volley's POST.
        ReportBankPaymentRequest paybillRequest = new ReportBankPaymentRequest(this,1,baseUrl + "/payReport",new BankReportResponseListener(this),new ReportBankPaymentErrorListener(this));
        // A new Volley request queue is created on every call.
        com.android.volley.RequestQueue rQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // The timeout is 120000 ms (two minutes), with 0 retries and a backoff multiplier of 1.0,
        // so a slow server gets exactly one attempt.
        paybillRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1.0f));
        rQueue.add(paybillRequest);
    }

}
