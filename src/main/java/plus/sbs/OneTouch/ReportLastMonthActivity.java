/*
 * Shows the logged-in reseller's report for the previous month as a table of services with amount
 * and cost columns, plus balance summary views. onCreate reads settings from "MyPref" and the user
 * key from the intent, labels the screen with the user's name and level, and adds a bold header
 * row to the table. Then, if a network is available, it sends one POST to baseUrl + "/lastMonth",
 * carrying an AES-encrypted, hex-encoded parameter string stored in encryptedBody. Results and
 * failures go to ReportLastMonthResponse and ReportErrorListener, both built with this activity,
 * which can reach its package-private fields and views.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.util.TypedValue;

import java.util.HashMap;

public class ReportLastMonthActivity extends android.support.v7.app.AppCompatActivity {

    RechargeDatabase appHelper;
    ProgressDialog progressDialog;
    private NetworkChecker connectionChecker;
    private Boolean isConnected = false;
    private int userLevel, lockState;
    private Toolbar toolbar;
    private String brand, userName, baseUrl;
    String deviceId;
    String userKey, serviceTitle, encryptedBody;
    TextView totalCostView;
    TableLayout reportTable;
    private TextView rsNameView;
    /**
     * These package-private totals and arrays are not assigned anywhere in this class.
     */
    int totalReceived, totalReturned, cashBalance, totalCost, total, balance;
    TextView cBalanceView, totalView, totalReceiveView, totalReturnView, balanceView;
    int[] amounts, costs, serviceIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_last_month);

        appHelper = new RechargeDatabase(this);
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec spec1 = tabHost.newTabSpec("Last Month Report");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Last Month Report");

        tabHost.addTab(spec1);


        TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);

        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = pref.getString("KEY_brand", null);
        userName = pref.getString("KEY_userName", null);
        // KEY_type is read as the user's level, and it defaults to 0 when absent.
        userLevel = pref.getInt("KEY_type", 0);
        deviceId = pref.getString("KEY_deviceId", null);
        baseUrl = pref.getString("KEY_url", null);
        lockState = pref.getInt("KEY_lock", 0);

        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        ImageView imageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        if (lockState == 1) {
            imageView.setImageResource(R.drawable.secure);
        } else {
            imageView.setImageResource(R.drawable.no_security);

        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new ReportLastMonthClickListener(this));


        rsNameView = (TextView) findViewById(R.id.tv_rsName);

        totalCostView = (TextView) findViewById(R.id.tv_totalCost);
        cBalanceView = (TextView) findViewById(R.id.tv_cBalance);
        totalView = (TextView) findViewById(R.id.tv_total);
        totalReceiveView = (TextView) findViewById(R.id.tv_totalReceive);
        totalReturnView = (TextView) findViewById(R.id.tv_totalReturn);
        balanceView = (TextView) findViewById(R.id.tv_balance);

        // For example, level 2 gives "Reseller: <name>(2)". A missing name is concatenated as the
        // text "null".
        rsNameView.setText("Reseller: " + userName + "(" + userLevel + ")");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        connectionChecker = new NetworkChecker(getApplicationContext());
        // This is a one-time snapshot taken during onCreate, and it decides whether the request is
        // sent at all.
        isConnected = connectionChecker.isNetworkAvailable();

        new ReportMenu(ReportLastMonthActivity.this, userKey);

        // This runs before the request is queued, so the header row is the table's first child
        // before any response can arrive.
        buildTotalReportTable();

        if (isConnected) {
            loadLastMonthReport();
        } else {
            // Without a connection, the table keeps only its header row and nothing retries.
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }


    }


    private void loadLastMonthReport() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("KEY_USERNAME", userName);
        // Only the name and the level are sent, and no date range is passed from here.
        param.put("KEY_USERLEVEL", userLevel + "");


        try {
            AesCipher aes = new AesCipher();

            // If encryption throws, the toast shows the exception and encryptedBody keeps its
            // earlier value (null on a first load), but the request below is still sent.
            encryptedBody = AesCipher.toHex(aes.encrypt(param.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();
        ReportLastMonthRequest paybillRequest = new ReportLastMonthRequest(this, 1, baseUrl + "/lastMonth", new ReportLastMonthResponse(this), new ReportErrorListener(this));
        com.android.volley.RequestQueue rQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // The timeout is 120000 ms, with 0 retries and a backoff multiplier of 1.0, so a slow
        // response gets a single two-minute attempt.
        paybillRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1.0f));
        rQueue.add(paybillRequest);

    }


    /**
     * Appends one bold header row (Service Name, Amount, Cost) and paints the table with the
     * odd-row color. Each call adds another header row, and it is called once, from onCreate.
     */
    public void buildTotalReportTable() {

        reportTable = (TableLayout) findViewById(R.id.table_total_report);
        reportTable.setBackgroundColor(getResources().getColor(R.color.odd_row_color));
        TableRow row = new TableRow(this);
        // These FrameLayout params are replaced at the end, because addView with
        // TableLayout.LayoutParams sets those params on the row.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp);

        TextView textView1 = new TextView(this);
        textView1.setText("Service Name");
        // The size is 13 scaled pixels, so it follows the user's font scale setting.
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView1.setTypeface(null, Typeface.BOLD);
        // Padding is given in raw pixels (left, top, right, bottom), not in dp.
        textView1.setPadding(10, 5, 10, 5);
        row.addView(textView1);

        TextView textView2 = new TextView(this);
        textView2.setText("Amount");
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView2.setTypeface(null, Typeface.BOLD);
        // Right gravity lines amount values up at the column's right edge. The 20 px left padding
        // of the next column keeps Cost from touching them.
        textView2.setGravity(Gravity.RIGHT);
        textView2.setPadding(10, 5, 10, 5);
        row.addView(textView2);

        TextView textView3 = new TextView(this);
        textView3.setText("Cost");
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView3.setTypeface(null, Typeface.BOLD);
        textView3.setPadding(20, 5, 10, 5);
        row.addView(textView3);

        reportTable.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
    }
}
