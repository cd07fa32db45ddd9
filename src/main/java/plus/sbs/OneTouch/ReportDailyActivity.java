/*
 * Shows a one-day report. onCreate reads settings from "MyPref" and takes the user key and an
 * optional date from the intent. If a network is present, it sends one POST to baseUrl +
 * "/dayReport" with an AES-encrypted, hex-encoded parameter string kept in payload. Picking
 * another day does not reload in place: generateDailyReport starts a fresh instance of this
 * activity with the new date and finishes the current one, so the new instance repeats the whole
 * load. showDatePicker opens a dialog prefilled with today, and its result goes to
 * ReportDateSetListener.
 */
package plus.sbs.OneTouch;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.HashMap;

public class ReportDailyActivity extends android.support.v7.app.AppCompatActivity {

    RechargeDatabase appHelper;
    ProgressDialog progressDialog;
    private NetworkChecker connectionChecker;
    private Boolean isConnected = false;
    private int userLevel, lockState;
    private Toolbar toolbar;
    TextView headerView;
    EditText dateField;
    TableLayout reportTable;
    private DatePickerDialog datePicker;
    private Calendar calendar;
    double profit;
    private String brand , userName, baseUrl;
    String deviceId;
    /**
     * payload holds the hex string built in loadDailyReport. The request object is constructed
     * with the activity, not with this string.
     */
    String userKey,payload, encryptedBody,reportDate, reportStatus;
    String[] labels;
    int[] counts;
    double[] amounts, costs;
    TextView totalAmountView, totalCostView, profitView;

    /**
     * The totals and the profit are package-private, so classes in this package that are given the
     * activity can reach them.
     */
    double grandTotal = 0;
    double totalCost;

    String totalAmount;

    String selectedDate="";

    private int year, month, dayOfMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_daily);

        appHelper = new RechargeDatabase(this);


			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			connectionChecker = new NetworkChecker(getApplicationContext());
			isConnected = connectionChecker.isNetworkAvailable();

        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec spec1 = tabHost.newTabSpec("Daily Report");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Daily Report");

        tabHost.addTab(spec1);


        TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);

        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = pref.getString("KEY_brand", null);
        userName = pref.getString("KEY_userName",null);
        userLevel = pref.getInt("KEY_type",0);
        deviceId = pref.getString("KEY_deviceId",null);
        baseUrl = pref.getString("KEY_url",null);
        lockState = pref.getInt("KEY_lock",0);

        Intent intent = getIntent();
        userKey =  intent.getStringExtra("KEY_userKey");
            // This replaces the "" default. getStringExtra returns null when no KEY_date extra was
            // passed, and that null is what gets sent.
            selectedDate =  intent.getStringExtra("KEY_date");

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
        toolbar.setNavigationOnClickListener(new ReportDailyOpenSecondListener(this));



        dateField = (EditText) findViewById(R.id.et_date);
        headerView = (TextView) findViewById(R.id.tv_header);
        totalAmountView = (TextView) findViewById(R.id.tv_total_amount);
        totalCostView = (TextView) findViewById(R.id.tv_total_cost);
        profitView = (TextView) findViewById(R.id.tv_profit);

        dateField.setOnFocusChangeListener(new FocusBackgroundListener(this));

        new ReportMenu(ReportDailyActivity.this,userKey);

        // Without a connection, only a toast is shown and no request is made. Nothing retries
        // later.
        if(isConnected){
            loadDailyReport();
        }else{
            Toast.makeText(getApplicationContext(),"No Internet Connection.",Toast.LENGTH_SHORT).show();
        }


    }


    private void loadDailyReport(){
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("KEY_USERNAME",userName);
        param.put("KEY_USERLEVEL",userLevel+"");
        // A null date is stored as a null value and rendered by HashMap.toString as KEY_DATE=null.
        // The map prints as {key=value, ...} in hash order, not in insertion order.
        param.put("KEY_DATE",selectedDate);


        try{
            AesCipher aes = new AesCipher();

            // If encryption throws, the toast shows the exception text and payload keeps its
            // earlier value (null on a first load). The request below is still sent.
            payload = AesCipher.toHex(aes.encrypt(param.toString()));
        }catch(Exception e){
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
        }

			progressDialog.show();
			DailyReportRequest paybillRequest = new DailyReportRequest(this,1,baseUrl + "/dayReport",new ReportDailyResponseListener(this),new ReportDailyErrorListener(this));
			com.android.volley.RequestQueue rQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
			// The timeout is 120000 ms, with 0 retries and a backoff multiplier of 1.0, so the
			// request gets one attempt of up to two minutes.
			paybillRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1.0f));
			rQueue.add(paybillRequest);

    }


    public void generateDailyReport(View view) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before this screen is replaced.
        imm.hideSoftInputFromWindow(dateField.getWindowToken(), 0);

        // The field text is sent exactly as typed, and no date format is checked here.
        selectedDate =  dateField.getText().toString();
        Intent intent = new Intent(ReportDailyActivity.this, ReportDailyActivity.class);
        intent.putExtra("KEY_userKey",userKey);
        intent.putExtra("KEY_date",selectedDate);


        // Starting a new instance and finishing this one leaves a single daily report screen on
        // the back stack. The new instance's onCreate loads the report for selectedDate.
        startActivity(intent);
        finish();

    }


    public void showDatePicker() {

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dateField.getWindowToken(), 0);

        // Calendar.MONTH is zero-based (January is 0), the same convention DatePickerDialog
        // expects, so the values pass straight through. For example, 5 March gives year, 2 and 5.
        calendar = Calendar.getInstance();
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        datePicker = new DatePickerDialog(ReportDailyActivity.this,
                R.style.MyDatePickerDialogStyle, new ReportDateSetListener(this), year, month, dayOfMonth);
        datePicker.show();


    }

}
