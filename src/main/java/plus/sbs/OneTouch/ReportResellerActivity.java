/*
 * Shows the totals report for one sub-reseller, named by the KEY_subUserName intent extra, as a
 * service table with amount and cost columns plus balance summary views. The level shown and sent
 * is one below the logged-in user's stored type. onCreate reads settings from "MyPref" and adds
 * the table's bold header row. Then, if a network is available, it sends a POST to baseUrl +
 * "/totalReport" whose parameters are the user's name, the derived level and the sub-reseller's
 * name, AES-encrypted and hex-encoded into payload. The response handler and error listener are
 * both built with this activity.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

public class ReportResellerActivity extends android.support.v7.app.AppCompatActivity {

    RechargeDatabase appHelper;
    ProgressDialog progressDialog;
    private NetworkChecker connectionChecker;
    private Boolean isConnected = false;
    /**
     * userType is the stored KEY_type. userLevel is not read from preferences but derived from
     * userType in onCreate.
     */
    private int userLevel, lockState, userType;
    private Toolbar toolbar;
    private String brand , userName, baseUrl;
    String deviceId;
    String userKey,payload,serviceTitle;

    /**
     * This is null when the launching intent has no KEY_subUserName extra. It is then shown as
     * "null" and put into the parameters as a null value.
     */
    private String subUserName;
    TextView totalCostView, balanceSummaryView;
    TableLayout reportTable;
    private TextView rsNameView;
    /**
     * These package-private totals and arrays are not assigned in this class, but classes in this
     * package that are given the activity can reach them.
     */
    int[] serviceIds, amounts, costs;
    int totalReceived, totalReturned, cashBalance, balance, totalCost, total;
    TextView cBalanceView, totalView, totalReceiveView, totalReturnView, balanceView;
    /**
     * This holds the balance rows, and it is package-private like the summary views above it.
     */
    LinearLayout balanceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_reseller);

        appHelper = new RechargeDatabase(this);
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec spec1 = tabHost.newTabSpec("Reseller Report");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Reseller Report");

        tabHost.addTab(spec1);


        TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);

        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = pref.getString("KEY_brand", null);
        userName = pref.getString("KEY_userName",null);
        userType = pref.getInt("KEY_type",0);
        deviceId = pref.getString("KEY_deviceId",null);
        baseUrl = pref.getString("KEY_url",null);
        lockState = pref.getInt("KEY_lock",0);

        Intent intent = getIntent();
        userKey =  intent.getStringExtra("KEY_userKey");
        subUserName =  intent.getStringExtra("KEY_subUserName");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        ImageView imageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        if(lockState ==1){
            imageView.setImageResource(R.drawable.secure);
        }else{
            imageView.setImageResource(R.drawable.no_security);

        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new ReportResellerHomeClickListener(this));


        rsNameView = (TextView) findViewById(R.id.tv_rsName);

        totalCostView = (TextView) findViewById(R.id.tv_totalCost);
        cBalanceView = (TextView) findViewById(R.id.tv_cBalance);
        totalView = (TextView) findViewById(R.id.tv_total);
        totalReceiveView = (TextView) findViewById(R.id.tv_totalReceive);
        totalReturnView = (TextView) findViewById(R.id.tv_totalReturn);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        balanceSummaryView = (TextView) findViewById(R.id.tv_balance_summery);

        balanceLayout = (LinearLayout) findViewById(R.id.balance_layout);

        // the sub reseller sits one level below the logged-in user
        userLevel = userType-1;
        // For example, a stored type of 3 gives level 2 and "Reseller: <sub name>(2)". The default
        // type 0 gives -1, which is both shown and sent.
        rsNameView.setText("Reseller: "+subUserName+"("+userLevel+")");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        connectionChecker = new NetworkChecker(getApplicationContext());
        // This is a one-time snapshot, and it decides below whether the request is sent.
        isConnected = connectionChecker.isNetworkAvailable();

        new ReportMenu(ReportResellerActivity.this,userKey);

        // The header row goes in before the request is queued, so it is already the table's first
        // child when any response arrives.
        buildTotalReportTable();

        if(isConnected){
            loadResellerReport();
        }else{
            // Without a connection, only a toast appears, the table keeps just its header, and
            // there is no later retry.
            Toast.makeText(getApplicationContext(),"No Internet Connection.",Toast.LENGTH_SHORT).show();
        }


    }


    private void loadResellerReport(){
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("KEY_USERNAME",userName);
        param.put("KEY_USERLEVEL",userLevel+"");
        // The request carries both names: KEY_USERNAME is the logged-in user and RS_USERNAME is
        // the sub-reseller, and the level has already been lowered by one.
        param.put("RS_USERNAME",subUserName);


        try{
            AesCipher aes = new AesCipher();

            // If encryption throws, the exception text is toasted and payload keeps its earlier
            // value (null on a first load), while the request is still sent.
            payload = AesCipher.toHex(aes.encrypt(param.toString()));
        }catch(Exception e){
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();
        // Request method 1 is Volley's POST, and a new request queue is created for each load.
        ReportResellerRequest paybillRequest = new ReportResellerRequest(this,1,baseUrl + "/totalReport",new ReportResellerResponseHandler(this),new ReportResellerActivityErrorListener(this));
        com.android.volley.RequestQueue rQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // The timeout is 120000 ms, with 0 retries and a backoff multiplier of 1.0, so the report
        // gets one attempt of up to two minutes.
        paybillRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1.0f));
        rQueue.add(paybillRequest);

    }



    /**
     * Appends one bold header row (Service Name, Amount, Cost) and sets the odd-row background. A
     * second call would add a second header, so onCreate calls it once.
     */
    public void buildTotalReportTable(){

        reportTable = (TableLayout)findViewById(R.id.table_total_report);
        reportTable.setBackgroundColor(getResources().getColor(R.color.odd_row_color));
        TableRow row = new TableRow(this);
        // The TableLayout.LayoutParams given to addView at the end replace these FrameLayout
        // params.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp);

        TextView textView1 = new TextView(this);
        textView1.setText("Service Name");
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView1.setTypeface(null, Typeface.BOLD);
        // Padding is in raw pixels, ordered left, top, right, bottom.
        textView1.setPadding(10,5,10,5);
        row.addView(textView1);

        TextView textView2 = new TextView(this);
        textView2.setText("Amount");
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView2.setTypeface(null, Typeface.BOLD);
        // Right gravity aligns amounts to the column edge, and the Cost header's 20 px left
        // padding leaves a gap after them.
        textView2.setGravity(Gravity.RIGHT);
        textView2.setPadding(10,5,10,5);
        row.addView(textView2);

        TextView textView3 = new TextView(this);
        textView3.setText("Cost");
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView3.setTypeface(null, Typeface.BOLD);
        textView3.setPadding(20,5,10,5);
        row.addView(textView3);

        reportTable.addView(row,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.MATCH_PARENT));
    }


}
