/*
 * Screen for sending an SMS request with a sender name, a mobile number and a message, plus a
 * Reports tab. onCreate loads user settings from "MyPref" and the service from intent extras,
 * builds the tabs and toolbar, and attaches a FieldWatcher to each input. The watcher shows the
 * lengths of the number and message in their hints and validates a field on every edit. submitSms
 * runs the three validators in order, rechecks the network, copies the inputs into fields and
 * calls sendSmsRequest, which encrypts the parameters and posts them to url + "/sendmessege".
 * cancelSmsRequest just finishes the activity.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewRequestSmsActivity extends android.support.v7.app.AppCompatActivity {


    private EditText numberInput;
    private EditText smsInput;
    private TextInputLayout numberLayout;
    private TextInputLayout smsLayout;
    private RechargeDatabase helper;
    private String senderNumber;
    private String smsText;

    // network check
    private NetworkChecker networkChecker;
    private int userId;
    private String userName;
    private Toolbar toolbar;
    ProgressDialog progressDialog;
    /**
     * Despite its name, this holds the encrypted, hex-encoded request parameters that
     * sendSmsRequest stores before posting.
     */
    String response;
    private EditText senderNameInput;
    private String senderName;
    private TextInputLayout senderNameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);


        helper = new RechargeDatabase(this);


        // Absent keys fall back to 0 for the ints and null for the strings.
        SharedPreferences user_data = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        int id = user_data.getInt("KEY_id", 0);

        userId = id;

        String user_name = user_data.getString("KEY_userName", null);

        userName = user_name;

        int type = user_data.getInt("KEY_type", 0);

        userType = type;

        String device_id = user_data.getString("KEY_deviceId", null);

        deviceId = device_id;

        String brand_name = user_data.getString("KEY_brand", null);

        brandName = brand_name;

        String balance_user = user_data.getString("KEY_balance", null);

        balance = balance_user;

        String url_user = user_data.getString("KEY_url", null);

        url = url_user;

        int lock = user_data.getInt("KEY_lock", 0);

        lockStatus = lock;

        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        serviceId = intent.getIntExtra("KEY_serviceId", 0);
        serviceName = intent.getStringExtra("KEY_serviceName");

        TabHost host = (TabHost) findViewById(R.id.tabHost);
        host.setup();

        //Tab 1
        TabHost.TabSpec spec = host.newTabSpec(serviceName);
        spec.setContent(R.id.tab1);
        spec.setIndicator(serviceName);
        host.addTab(spec);

        //Tab 2
        spec = host.newTabSpec("Reports");
        spec.setContent(R.id.tab2);
        spec.setIndicator("Reports");
        host.addTab(spec);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brandName);
        setSupportActionBar(toolbar);

        // for image in toolbar
        ImageView imageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);

        // 1 shows the secure icon; any other value, including the default 0, shows no_security.
        if (lockStatus == 1) {
            imageView.setImageResource(R.drawable.secure);

        } else {
            imageView.setImageResource(R.drawable.no_security);
        }

        // show back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        // Set after setSupportActionBar, because that call installs its own navigation handler on
        // the toolbar and would replace a listener set earlier.
        toolbar.setNavigationOnClickListener(new SmsHomeClickListener(this));


        //progress Dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Not cancelable, so it stays up until a request outcome dismisses it.
        progressDialog.setCancelable(false);
        // network availability
        networkChecker = new NetworkChecker(getApplicationContext());
        // This first result does not gate sending; submitSms checks connectivity again when the
        // user submits.
        online = networkChecker.isNetworkAvailable();


        //input layout setup
        senderNameLayout = (TextInputLayout) findViewById(R.id.input_layout_sender_name);
        numberLayout = (TextInputLayout) findViewById(R.id.input_layout_sender_number);
        smsLayout = (TextInputLayout) findViewById(R.id.input_layout_sms);

        senderNameInput = (EditText) findViewById(R.id.input_sender_name);
        numberInput = (EditText) findViewById(R.id.input_sender_number);
        smsInput = (EditText) findViewById(R.id.input_sms);
        submitButton = (Button) findViewById(R.id.btn_submitSms);

        // Each watcher keeps its own view, so a single class can branch on the view id.
        senderNameInput.addTextChangedListener(new NewRequestSmsActivity.FieldWatcher(senderNameInput));
        numberInput.addTextChangedListener(new NewRequestSmsActivity.FieldWatcher(numberInput));
        smsInput.addTextChangedListener(new NewRequestSmsActivity.FieldWatcher(smsInput));
        // The keyboard's editor action on the message field, such as done or send, is handled by
        // SmsEnterListener.
        smsInput.setOnEditorActionListener(new SmsEnterListener(this));

        //for report fragment
        new ReportMenu(this, userKey);
        new ItemListLoader(this, userKey);

    }

    private String balance;
    String deviceId;
    private String brandName;
    String userKey;
    private Boolean online = false;
    private String url;
    private int userType;
    private int lockStatus;

    //for service list
    String serviceName;
    int serviceId;

    /**
     * The keyboard mode is set only when the view actually takes focus, and it then stays on the
     * window.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * One watcher class serves all three inputs; the switch on the stored view's id picks what to
     * update and which validator to run.
     */
    private class FieldWatcher implements TextWatcher {
        private View view;
        private FieldWatcher(View view) {
            this.view = view;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // show the current length in the field hint
            switch (view.getId()){

                case R.id.input_sender_number:
                    // Shows the current length after the label, so typing "0171" makes the hint
                    // end in 4; the sender name has no case here, so its hint never changes.
                    numberLayout.setHint("Mobile Number                                  " + numberInput.getText().toString().length());

                    break;

                case R.id.input_sms:
                    // The length follows "320/", so 45 typed characters show "320/45".
                    smsLayout.setHint("Message                                             320/" + smsInput.getText().toString().length());
                    break;
            }


        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each edit, so errors appear and clear while the user types, not only on
            // submit.
            switch (view.getId()){
                case R.id.input_sender_name:
                    validateSenderName();
                    break;

                case R.id.input_sender_number:
                    validateNumber();
                    break;
                case R.id.input_sms:
                    validateSms();
                    break;
            }
        }
    }

    Button submitButton;

    //sender name validation
    private boolean validateSenderName() {

        // Valid names are 1 to 11 characters with no space: "MyShop" passes, while "My Shop" and a
        // 12-character name fail; only the space character is checked, not other whitespace.
        if (senderNameInput.getText().toString().length() < 1 || senderNameInput.getText().toString().length() > 11 || senderNameInput.getText().toString().contains(" ")) {
            senderNameLayout.setError("Enter valid Sender Name");
            focusAndShowKeyboard(senderNameInput);
            return false;
        } else {
            senderNameLayout.setErrorEnabled(false);
        }

        return true;
    }

    //Number validation
    private boolean validateNumber() {

        // With matches() the whole input must be 11 digits: "01", then 1 or 5 to 9, then eight
        // more; "01712345678" passes, "01412345678" fails on its third digit, and "+8801712345678"
        // fails too.
        Pattern pattern = Pattern.compile("^?01[15-9]\\d{8}$");
        Matcher matcher = pattern.matcher(numberInput.getText().toString());

        if (!matcher.matches()) {
            numberLayout.setError(getString(R.string.err_msg_number));
            focusAndShowKeyboard(numberInput);
            return false;
        } else {
            numberLayout.setErrorEnabled(false);
        }

        return true;
    }


    //SMS validation
    private boolean validateSms() {
        // Whitespace-only text counts as empty after trim.
        if (smsInput.getText().toString().trim().isEmpty()) {
            smsLayout.setError("Write your SMS");
            focusAndShowKeyboard(smsInput);
            return false;
        } else {
            smsLayout.setErrorEnabled(false);
        }
        return true;
    }


    /**
     * Reads senderNumber, senderName and smsText, which submitSms fills just before calling; the
     * map is encrypted in its toString form, such as {KEY_SMS=Hello, KEY_SENDER=MyShop, ...}, with
     * no fixed key order.
     */
    private void sendSmsRequest() {

        HashMap<String, String> parameters = new HashMap<>();

        parameters.put("KEY_USERNAME", userName);
        parameters.put("KEY_USERLEVEL", String.valueOf(userType));
        parameters.put("KEY_SERVICE", String.valueOf(serviceId));
        parameters.put("KEY_NUMBER", senderNumber);
        parameters.put("KEY_SENDER", senderName);
        parameters.put("KEY_SMS", smsText);


        try {

            //Encrypt
            response = AesCipher.toHex(new AesCipher().encrypt(parameters.toString()));


        } catch (Exception e) {

            // An encryption failure only shows a toast; the request still goes out with response
            // unchanged, which is null on the first call.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }


        //show progress dialog
        progressDialog.show();

        // Method 1 is Volley's Request.Method.POST; SmsResponseListener and SmsErrorListener
        // receive this activity to handle the outcome.
        SmsRequest smsRequest = new SmsRequest(this, 1,
                url + "/sendmessege", new SmsResponseListener(this), new SmsErrorListener(this));  //for post
        // A new queue is created and started on every send instead of one being shared.
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);

        //two-minute timeout, no retries
        smsRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                120000,
                0,
                1.0F));

        requestQueue.add(smsRequest);

    }

    // for submit sms request
    public void submitSms(View view) {

        // Checks run in screen order and stop at the first failure, so focus lands on the first
        // bad field and later fields are not rechecked.
        if (!validateSenderName()) {
            return;
        }
        if (!validateNumber()) {
            return;
        }

        if (!validateSms()) {
            return;
        }


        // Connectivity is checked again here because the result from onCreate may no longer hold.
        networkChecker = new NetworkChecker(getApplicationContext());
        online = networkChecker.isNetworkAvailable();

        // Copied into fields before sendSmsRequest, which reads them from there; the text is sent
        // untrimmed.
        senderName = senderNameInput.getText().toString();
        senderNumber = numberInput.getText().toString();
        smsText = smsInput.getText().toString();

        if (online) {

            sendSmsRequest();

        } else {

            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }


    }

    private List<String> senderNameList = new ArrayList<>();
    private List<Integer> numberList = new ArrayList<>();
    private List<Integer> smsList = new ArrayList<>();


    /**
     * Ends the screen without sending anything; its public void (View) signature fits an
     * android:onClick handler.
     */
    public void cancelSmsRequest(View view) {

        finish();
    }

}
