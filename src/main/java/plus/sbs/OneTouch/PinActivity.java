/*
 * Screen for changing the user's PIN, with a second Reports tab. onCreate reads session values
 * from the MyPref preferences, builds the tabs and toolbar, wires per-field validation and
 * requests /options when the network is up. changePin validates the three PIN fields in order,
 * copies their text into fields and calls submitPinChange. That method encrypts the request map
 * into encryptedPayload and posts to /pinChange through PinActivityRequest, whose listeners
 * receive this activity. loadingDialog is shown before each request goes out.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class PinActivity extends android.support.v7.app.AppCompatActivity {

    private Toolbar toolbar;
    private String userName,brand,url;
    private int userId,userType,lockState;
    private Boolean online = false;
    String userKey,deviceId,encryptedPayload;

    private TextInputLayout oldPinLayout,newPinLayout,confirmPinLayout,passLayout;
    private EditText oldPinInput, newPinInput, confirmPinInput, passInput;
    Button submitButton;
    private String oldPin,newPin,confirmPin;
    ProgressDialog loadingDialog;
    int minPinLength;
    NetworkChecker networkChecker;


    /**
     * Forces the soft keyboard open only if the view actually took focus; the validators use this
     * to send the user to the failing field.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    //Sends the encrypted PIN change request
    private void submitPinChange() {
        // The map's toString form, such as {KEY_PIN=1234, KEY_NEWPIN=5678, ...} with HashMap's
        // unspecified key order, is what gets encrypted, not JSON.
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("KEY_USERNAME", userName);
        jsonParams.put("KEY_USERLEVEL",String.valueOf(userType));
        jsonParams.put("KEY_PIN", oldPin);
        jsonParams.put("KEY_NEWPIN", newPin);
        jsonParams.put("KEY_CONPIN", confirmPin);

        try {
            AesCipher cipher = new AesCipher();
            // toHex turns the ciphertext into lowercase hex, two characters per byte, so 32 bytes
            // become 64 characters in encryptedPayload.
            byte[] encrypted = cipher.encrypt(jsonParams.toString());
            encryptedPayload = cipher.toHex(encrypted);
        } catch (Exception e) {

            // A failure only shows a toast; execution continues and the request below is still
            // queued.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        //Loading dialog display
        loadingDialog.show();

        // Method 1 is Volley's Request.Method.POST.
        PinActivityRequest request = new PinActivityRequest(PinActivity.this, 1,url+"/pinChange",
                new PinChangeResponseListener(this),
                new PinChangeErrorListener(this));
        // Each call creates its own RequestQueue; the retry policy gives a 100*1200 = 120000 ms
        // (two minute) timeout with 0 retries, so the POST is never resent and a slow server
        // produces one error callback.
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(PinActivity.this);
        //Time Out
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(100*1200,
                0,
                1.0F));
        queue.add(request);
    }
    //Method for Options
    private void fetchOptions() {
        Map<String, String> jsonParams = new HashMap<>();
        loadingDialog.show();

        // Same POST method and 120-second, no-retry policy as submitPinChange; PinRequest is
        // handed this activity rather than any payload built here.
        PinRequest request = new PinRequest(PinActivity.this, 1,url+"/options",  new PinResponseListener(this),  new PinErrorListener(this));
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(PinActivity.this);
        //Time Out
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(100*1200,
                0,
                1.0F));
        queue.add(request);
    }

    private boolean validateConfirmPin() {
        if (confirmPinInput.getText().toString().trim().isEmpty()) {
            confirmPinLayout.setError("Enter confirm PIN");
            focusView(confirmPinInput);
            return false;
        }
        else {
            // Both sides are trimmed before comparing, so "1234 " matches "1234".
            if(confirmPinInput.getText().toString().trim().equals(newPinInput.getText().toString().trim())){
                confirmPinLayout.setErrorEnabled(false);
                return true;
            }
            else {
                confirmPinLayout.setError("Not match confirm PIN.");
                focusView(confirmPinInput);
                return false;
            }
        }
    }

    private boolean validateNewPin() {
        if (newPinInput.getText().toString().trim().isEmpty()) {
            newPinLayout.setError("Enter New PIN");
            focusView(newPinInput);
            return false;
        } else {

            // Length is counted after trimming: with minPinLength 4, "12 3" passes but "123 " (3
            // after trim) fails.
            if(newPinInput.getText().toString().trim().length()<minPinLength){
                newPinLayout.setError("PIN not less then "+String.valueOf(minPinLength)+" character.");
                focusView(newPinInput);
                return false;
            }
            else {
                newPinLayout.setErrorEnabled(false);
                return  true;
            }
        }
    }

    private boolean validateOldPin() {
        if (oldPinInput.getText().toString().trim().isEmpty()) {
            oldPinLayout.setError("Enter Current PIN");
            focusView(oldPinInput);
            return false;
        }
        else {
            oldPinLayout.setErrorEnabled(false);
            return true;
        }
    }

    private boolean validatePass() {
        if (passInput.getText().toString().trim().isEmpty()) {
            passLayout.setError("Enter you pass");
            focusView(passInput);
            return false;
        }
        else {
            passLayout.setErrorEnabled(false);
        }

        return true;
    }

    public void cancelUpdatePin(View v){
        finish();
    }

    /**
     * Validators run in sequence and stop at the first failure, so one tap shows one new error;
     * the network is checked only after all three pass.
     */
    public void changePin(View v){
        if (!validateOldPin()) {
            return ;
        }
        if (!validateNewPin()) {
            return ;
        }
        if (!validateConfirmPin()) {

            return ;
        }

        //Internet check
        networkChecker = new NetworkChecker(getApplicationContext());
        online = networkChecker.isNetworkAvailable();

        if(online){
            // The untrimmed text is what gets sent, even though validation compared trimmed
            // values.
            oldPin = oldPinInput.getText().toString();
            newPin = newPinInput.getText().toString();
            confirmPin = confirmPinInput.getText().toString();
            submitPinChange();
        }
        else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        // setup() must be called before addTab when the TabHost is taken from a layout rather than
        // hosted by a TabActivity.
        TabHost tabs = (TabHost) findViewById(R.id.tabHost);
        tabs.setup();
        TabHost.TabSpec spec1 = tabs.newTabSpec("Change pin");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Change pin");
        tabs.addTab(spec1);

        //Tab2
        TabHost.TabSpec spec2 = tabs.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabs.addTab(spec2);

        // Missing string preferences come back null and ints 0; a null KEY_url makes every request
        // URL start with "null", such as "null/pinChange".
        SharedPreferences sharedPref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        userId = sharedPref.getInt ("KEY_id",0);
        userName = sharedPref.getString ("KEY_userName",null);
        userType = sharedPref.getInt("KEY_type",0);
        deviceId = sharedPref.getString ("KEY_deviceId",null);
        brand = sharedPref.getString ("KEY_brand",null);
        url = sharedPref.getString("KEY_url",null);
        lockState = sharedPref.getInt("KEY_lock",0);

        // The user key arrives only through the launching intent and is passed on to
        // SecondActivity, ReportMenu and ItemListLoader.
        userKey = getIntent().getStringExtra("KEY_userKey");

        //Change toolBar Title
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        //Lock state icon
        ImageView lockState = (ImageView)toolbar.findViewById(R.id.image_view_secure);
        int pic = this.lockState==1?R.drawable.secure:R.drawable.no_security;
        lockState.setImageResource(pic);
        //toolBar navigation icon
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        // CLEAR_TOP with SINGLE_TOP reuses an existing SecondActivity in the task and finishes the
        // activities above it, including this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PinActivity.this, SecondActivity.class);
                intent.putExtra("KEY_userKey",userKey);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | intent.FLAG_ACTIVITY_SINGLE_TOP); startActivity(intent);

            }
        });
        //loading dialog
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading.....");
        loadingDialog.setCancelable(false);
        //Internet
        networkChecker = new NetworkChecker(getApplicationContext());
        online = networkChecker.isNetworkAvailable();

        oldPinLayout = (TextInputLayout) findViewById(R.id.input_layout_old_pin);
        newPinLayout = (TextInputLayout) findViewById(R.id.input_layout_new_pin);
        confirmPinLayout = (TextInputLayout) findViewById(R.id.input_layout_con_pin);
        oldPinInput = (EditText) findViewById(R.id.input_old_pin);
        newPinInput = (EditText) findViewById(R.id.input_new_pin);
        confirmPinInput = (EditText) findViewById(R.id.input_con_pin);
        submitButton = (Button) findViewById(R.id.btn_submitChangePin);
        // Returning true for IME_ACTION_DONE consumes the action, so the editor's default done
        // handling is skipped and nothing is submitted from the keyboard.
        confirmPinInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return true;
                }
                return false;
            }
        });
        // Each watcher revalidates its own field on every edit, so an error clears as soon as that
        // input becomes valid.
        oldPinInput.addTextChangedListener(new PinTextWatcher(oldPinInput));
        newPinInput.addTextChangedListener(new PinTextWatcher(newPinInput));
        confirmPinInput.addTextChangedListener(new PinTextWatcher(confirmPinInput));
        // The references are not stored; both are constructed with this activity and the user key.
        ReportMenu report = new ReportMenu(PinActivity.this,userKey);
        ItemListLoader report2 = new ItemListLoader(PinActivity.this,userKey);
        // online was sampled just above; when offline only a toast appears, and /options is
        // requested from nowhere else in this class.
        if(online){
            fetchOptions();
        }
        else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Dispatches on the watched view's id to the matching validator; ids with no case are ignored.
     */
    private class PinTextWatcher implements TextWatcher {

        private View view;

        private PinTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.input_old_pin:
                    validateOldPin();
                    break;
                case R.id.input_new_pin:
                    validateNewPin();
                    break;
                case R.id.input_con_pin:
                    validateConfirmPin();
                    break;

                case R.id.et_pass:
                    validatePass();
                    break;
            }
        }
    }
}
