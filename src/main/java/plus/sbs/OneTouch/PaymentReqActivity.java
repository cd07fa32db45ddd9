/*
 * Screen for submitting a payment request against a bank account chosen earlier, with a second tab
 * for reports. onCreate reads user settings from MyPref and the account id, name, number and bank
 * name from the intent. It shows the account details and wires the submit button and the details
 * field's editor action to listener objects. sendPaymentRequest encrypts the user name, account
 * id, amount and details into a hex payload and posts it to the add_bankpment endpoint; the
 * response and error listeners handle the reply.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class PaymentReqActivity extends android.support.v7.app.AppCompatActivity {
    private Toolbar toolbar;
    private int lockFlag;
    private NetworkChecker networkChecker;
    private RechargeDatabase session;
    String userKey;
    ProgressDialog progressDialog;
    Button submitButton;
    /**
     * response holds the hex-encoded encrypted payload from the latest send; deviceId comes from
     * preferences.
     */
    String response, deviceId;
    private String url, brand, userName, accId, accName, accNumber, bankName, amount, details;
    private TextView accNameView, accNumberView, bankNameView;
    private EditText amountEdit, detailsEdit;
    /**
     * Sampled once in onCreate and not refreshed in this class.
     */
    Boolean connected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_req);

        session = new RechargeDatabase(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("Payment Request");
        tabSpec.setContent(R.id.tab1);
        tabSpec.setIndicator("Payment Request");
        tabHost.addTab(tabSpec);
        tabSpec = tabHost.newTabSpec("Reports");
        tabSpec.setContent(R.id.tab2);
        tabSpec.setIndicator("Reports");
        tabHost.addTab(tabSpec);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        userName = sharedPreferences.getString("KEY_userName", null);
        deviceId = sharedPreferences.getString("KEY_deviceId", null);
        brand = sharedPreferences.getString("KEY_brand", null);
        url = sharedPreferences.getString("KEY_url", null);
        lockFlag = sharedPreferences.getInt("KEY_lock", 0);
        Intent intent = getIntent();
        // Account values come only from the launching intent and are shown read-only below; a
        // missing extra gives null.
        userKey = intent.getStringExtra("KEY_userKey");
        accId = intent.getStringExtra("KEY_accId");
        accName = intent.getStringExtra("KEY_accName");
        accNumber = intent.getStringExtra("KEY_accNumber");
        bankName = intent.getStringExtra("KEY_bankName");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        ImageView imageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // A lock flag other than 1, including the 0 default, shows the no-security icon.
        if (lockFlag == 1) {
            imageView.setImageResource(R.drawable.secure);
        } else {
            imageView.setImageResource(R.drawable.no_security);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new PaymentReqOpenListener(this));

        networkChecker = new NetworkChecker(getApplicationContext());
        connected = networkChecker.isNetworkAvailable();
        // Both helpers receive this activity and the user key; their instances are not kept.
        new ReportMenu(this, userKey);
        new ItemListLoader(this, userKey);

        accNameView = (TextView) findViewById(R.id.tv_acc_name);
        accNumberView = (TextView) findViewById(R.id.tv_acc_number);
        bankNameView = (TextView) findViewById(R.id.tv_bank_name);
        amountEdit = (EditText) findViewById(R.id.et_amount);
        detailsEdit = (EditText) findViewById(R.id.et_details);
        submitButton = (Button) findViewById(R.id.btn_submit);
        accNameView.setText(accName);
        accNumberView.setText(accNumber);
        bankNameView.setText(bankName);

        // Submit and the keyboard action on the details field are both handled by listener classes
        // that take this activity.
        submitButton.setOnClickListener(new PaymentReqSubmitListener(this));
        detailsEdit.setOnEditorActionListener(new PaymentReqEditorActionListener(this));
    }

    /**
     * Reads the amount and details as typed, without trimming, at call time, so whatever is in the
     * fields when this runs is what gets sent.
     */
    final void sendPaymentRequest() {
        amount = amountEdit.getText().toString();
        details = detailsEdit.getText().toString();
        Map<String, String> requestData = new HashMap<>();
        requestData.put("KEY_USERNAME", userName);
        requestData.put("KEY_ACCID", accId);
        requestData.put("KEY_AMOUNT", amount);
        requestData.put("KEY_DETAILS", details);
        try {
            AesCipher cipher = new AesCipher();
            // The payload is the map's toString form, like {KEY_AMOUNT=..., ...} with unspecified
            // key order, encrypted and then hex-encoded.
            byte[] ciphertext = cipher.encrypt(requestData.toString());
            response = AesCipher.toHex(ciphertext);
        } catch (Exception ce) {
            Toast.makeText(getApplicationContext(), ce.toString(), Toast.LENGTH_SHORT).show();
        }
        // The progress dialog is not cancelable and stays until a listener closes it.
        progressDialog.show();

        // Method 1 is Volley's POST.
        com.android.volley.Request<String> strReq = new PaymentRequest(this, 1,
                url + "/add_bankpment", new PaymentResponseListener(this),
                new PaymentErrorListener(this));

        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // 120 second timeout with zero retries, so the server gets a single attempt.
        strReq.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1.0F));
        requestQueue.add(strReq);
    }

    private void requestFocusWithKeyboard(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Only emptiness after trimming is checked; any non-blank text, numeric or not, passes here.
     */
    final boolean validateAmount() {
        if (amountEdit.getText().toString().trim().isEmpty()) {
            amountEdit.setError("Enter Amount");
            requestFocusWithKeyboard(amountEdit);
            return false;
        }
        // Clearing with null removes an error left by an earlier failed check.
        amountEdit.setError(null);
        return true;
    }

    final boolean validateDetails() {
        if (detailsEdit.getText().toString().trim().isEmpty()) {
            detailsEdit.setError("Enter Details");
            requestFocusWithKeyboard(detailsEdit);
            return false;
        }
        detailsEdit.setError(null);
        return true;
    }
}
