/*
 * Shows a reseller's last-30-days report screen. onCreate inflates the layout, builds two tabs,
 * reads session values from the "MyPref" preferences and the user key from the launching intent,
 * sets up the toolbar and the summary views, and adds the table's header row. If the one-time
 * network check passes, fetchLast30DayReport encrypts the username and level into
 * encryptedPayload, shows a blocking progress dialog and queues a POST to url plus "/last30day".
 * The request and both listeners receive this activity. Nothing in this class writes the table
 * rows, the totals or the summary views after the header.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ReportThirtyDayActivity extends android.support.v7.app.AppCompatActivity {
    RechargeDatabase sessionManager;

    private Toolbar toolbar;
    ProgressDialog progressDialog;

    private String brand,userName, url;
    private int userLevel, lockStatus;
    String userKey, serviceName, deviceId;
    int[] rowCosts;
    int[] rowAmounts;
    int[] serviceIds;
    /**
     * A boxed Boolean, set once in onCreate from NetworkChecker. The report is requested only when
     * it is true, and nothing here checks again later.
     */
    private Boolean isOnline = false;
    private NetworkChecker networkChecker;
    //Table Layout Main
    TableLayout totalReportTable;
    //Others cart elements
    private TextView resellerNameView;
    TextView totalCostView, cashBalanceView, totalView, totalReceiveView, totalReturnView, balanceView;

    //Data Passing Tools
    String encryptedPayload;

    //Totals
    int totalReceive, totalReturn, cashBalance, totalCost, total, balance;

    //Getting Current Reseller Data
    private void fetchLast30DayReport(){
        // Builds the request body. HashMap.toString gives text such as {KEY_USERNAME=demo,
        // KEY_USERLEVEL=2}, with the entry order set by hashing, not by insertion. That text is
        // encrypted, hex-encoded and stored in encryptedPayload.
        Map<String, String> toChangePassword = new HashMap<String, String>();
        toChangePassword.put("KEY_USERNAME", userName);
        toChangePassword.put("KEY_USERLEVEL", Integer.toString(userLevel));
        try {
            // If encryption throws, the exception text is toasted and execution carries on. The
            // request below is still built and queued, with encryptedPayload keeping its earlier
            // value, which is null on the first call.
            encryptedPayload = AesCipher.toHex(new AesCipher().encrypt(toChangePassword.toString()));
        }catch(Exception e){
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
        }
        // progressDialog must already exist, which onCreate ensures by creating it first. It was
        // made non-cancelable and nothing in this method dismisses it, so it stays up until code
        // outside this method hides it.
        progressDialog.show();
        // method 1 = POST
        com.android.volley.Request<String> loginRequest = new ReportThirtyDayRequest(this, 1,url+"/last30day",
                new RateReportResponseListener(this), new ReportThirtyDayErrorListener(this));
        // A new RequestQueue is created on every call. If url was missing from preferences, Java
        // string concatenation turns the endpoint into "null/last30day".
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // Sets a 120000 ms timeout and 0 retries, so the 1.0 backoff multiplier never comes into
        // play. A single slow attempt can keep the dialog up for as long as two minutes.
        loginRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(loginRequest);
    }

    //Building Header of table
    public void buildTableHeader() {
        // Must run after setContentView, because the table is looked up in the inflated layout.
        // Each call appends one more header row; onCreate calls it once, before any data arrives.
        totalReportTable = (TableLayout) findViewById(R.id.table_total_report);
        totalReportTable.setBackgroundColor(getResources().getColor(R.color.odd_row_color));
        TableRow tr = new TableRow(this);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        tr.setLayoutParams(layoutParams);

        // Adds three bold 13sp cells in the column order service, amount, cost. The amount cell is
        // right-aligned, and the cost cell gets 20px of left padding so it stands apart from the
        // amount.
        TextView serviceV = new TextView(this);
        serviceV.setText("Service Name");
        serviceV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        serviceV.setTypeface(null, Typeface.BOLD);
        serviceV.setPadding(10, 5, 10, 5);
        tr.addView(serviceV);

        TextView amountV = new TextView(this);
        amountV.setText("Amount");
        amountV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        amountV.setTypeface(null, Typeface.BOLD);
        amountV.setGravity(Gravity.RIGHT);
        amountV.setPadding(10, 5, 10, 5);
        tr.addView(amountV);

        TextView costV = new TextView(this);
        costV.setText("Cost");
        costV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        costV.setTypeface(null, Typeface.BOLD);
        costV.setPadding(20, 5, 10, 5);
        tr.addView(costV);

        totalReportTable.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_thirty_day);
        sessionManager = new RechargeDatabase(this);
        // The dialog and the network state are set up before anything else, so they exist when
        // fetchLast30DayReport runs at the end of onCreate.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        networkChecker = new NetworkChecker(getApplicationContext());
        this.isOnline = networkChecker.isNetworkAvailable();
        //Tabs
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec tab1 = tabHost.newTabSpec("Last 30 Days Report");
        tab1.setContent(R.id.tab1);
        tab1.setIndicator("Last 30 Days Report");
        tabHost.addTab(tab1);
        TabHost.TabSpec tab2 = tabHost.newTabSpec("Reports");
        tab2.setContent(R.id.tab2);
        tab2.setIndicator("Reports");
        tabHost.addTab(tab2);
        // Missing keys give null strings and 0 for userLevel and
        // lockStatus.
        SharedPreferences pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        brand = pref.getString("KEY_brand", null);
        userName = pref.getString("KEY_userName", null);
        userLevel = pref.getInt("KEY_type", 0);
        deviceId = pref.getString("KEY_deviceId", null);
        url = pref.getString("KEY_url", null);
        lockStatus = pref.getInt("KEY_lock", 0);
        userKey = getIntent().getStringExtra("KEY_userKey");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView imageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // Only lockStatus 1 shows the secure icon. 0, which is the default when the key is
        // missing, and any other value show no_security.
        imageView.setImageResource(lockStatus==1?R.drawable.secure:R.drawable.no_security);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new ThirtyDayReportClickListener(this));

        resellerNameView = (TextView) findViewById(R.id.tv_rsName);
        totalCostView = (TextView) findViewById(R.id.tv_totalCost);
        cashBalanceView = (TextView) findViewById(R.id.tv_cBalance);
        totalView = (TextView) findViewById(R.id.tv_total);
        totalReceiveView = (TextView) findViewById(R.id.tv_totalReceive);
        totalReturnView = (TextView) findViewById(R.id.tv_totalReturn);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        // With userName "demo" and level 2 this reads "Reseller: demo(2)". Missing preferences
        // give "Reseller: null(0)".
        resellerNameView.setText("Reseller: "+userName+"("+userLevel+")");
        // The ReportMenu reference is not kept; only what its constructor does with this activity
        // and userKey takes effect.
        new ReportMenu(ReportThirtyDayActivity.this, userKey);
        buildTableHeader();

        // When offline, only a toast appears: the table keeps just its header row and the request
        // is never retried from here.
        if(isOnline){
            fetchLast30DayReport();
        }
        else{
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
