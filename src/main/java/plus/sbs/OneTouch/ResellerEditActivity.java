/*
 * Edits an existing reseller identified by the intent extras KEY_rsId and KEY_rsName. onCreate
 * reads the session from shared preferences, sets up the form and, when online, posts an encrypted
 * details request. On the update button the code computes status and a permission sum from the
 * service checkboxes, checks the optional password and PIN, copies the personal fields and posts
 * an encrypted update map. The service arrays and checkboxes are package-visible and are not built
 * in this class, which is why the permission loop tests serviceIds for null.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResellerEditActivity extends android.support.v7.app.AppCompatActivity {

    String[] serviceNames;
    Integer[] serviceIds;
    Integer[] serviceEnabled;
    int[] permissionFlags;

    String encryptedPayload;
    private EditText passwordInput, pinInput;
    EditText fullNameInput, mobileInput, emailInput, noteInput;
    private TextInputLayout passwordLayout, pinLayout;
    CheckBox activeCheckBox;
    TextView resellerNameView;
    /**
     * Minimum length applied to the PIN field, not the password. It is not assigned in this class,
     * so it starts at 0.
     */
    int minPasswordLength;
    private String userName = "";
    private String brandName;
    String userKey;
    /**
     * Taken, like resellerName, from intent extras; getStringExtra gives null when an extra is
     * absent. Both are sent with every details and update request.
     */
    private String resellerId;
    String resellerName;
    private int userLevel;
    private int lockState;
    String deviceId;
    private String serverUrl;
    /**
     * Sampled once in onCreate; editReseller reuses it.
     */
    private Boolean internetAvailable = false;
    private Toolbar toolbar;
    ProgressDialog progressDialog;
    /**
     * Not created in this class. editReseller reads box i alongside serviceIds[i] and takes each
     * box's view id as the service id.
     */
    android.support.v7.widget.AppCompatCheckBox[] permissionBoxes;
    RechargeDatabase serviceDb;
    private NetworkChecker networkChecker;
    private String[] tabNames = {
            "History",
            "SMS",
            "Prepaid",
            "BillPay",
            "Report"
    };
    List<String> serviceNameList = new ArrayList<>();
    List<Integer> serviceIdList = new ArrayList<>();
    List<Integer> serviceEnabledList = new ArrayList<>();

    private String resellerPassword = "";
    private String resellerPin = "";
    String fullName = "";
    String mobile = "";
    String email = "";
    String note = "";
    int status = 0;
    /**
     * Reset to 0 and rebuilt from the checked boxes on each editReseller call, then posted as PER.
     */
    int permission = 0;

    private void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Posts the full update to /rsUpdate. The reseller is named by RSID and by RSUSERNAME from the
     * intent, so this screen cannot rename it. Password and PIN go as typed, including empty
     * strings when left blank.
     */
    private void postResellerUpdate(){

        Map<String, String> postMap = new HashMap<>();
        postMap.put("KEY_USERNAME", userName);
        postMap.put("KEY_USERLEVEL", String.valueOf(userLevel));
        postMap.put("RSID", resellerId);
        postMap.put("RSUSERNAME", resellerName);
        postMap.put("PASSWORD", resellerPassword);
        postMap.put("PIN", resellerPin);
        postMap.put("FULLNAME", fullName);
        postMap.put("MOBILE", mobile);
        postMap.put("EMAIL", email);
        postMap.put("NOTE", note);
        postMap.put("STATUS", String.valueOf(status));
        postMap.put("PER", String.valueOf(permission));
        try {
            // Encrypts the HashMap's text form, which has no fixed key order. If encryption
            // throws, the message is toasted and the old payload stays.
            encryptedPayload = AesCipher.toHex(new AesCipher().encrypt(postMap.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();

        ResellerUpdateRequest editRequest = new ResellerUpdateRequest(this,
                1, serverUrl + "/rsUpdate", new ResellerUpdateResponseListener(this),
                new ResellerUpdateErrorListener(this));
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);

        int socketTimeout = 120000; // 120 Seconds
        // A 120-second timeout with no retries, so the request gets a single attempt.
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        editRequest.setRetryPolicy(policy);

        queue.add(editRequest);
    }

    /**
     * Sends only the session and the two reseller identifiers to /rsDetails, with
     * ResellerEditResponseListener given this activity for the reply. It runs from onCreate after
     * the progress dialog exists.
     */
    private void loadResellerDetails(){

        Map<String, String> postMap = new HashMap<>();
        postMap.put("KEY_USERNAME", userName);
        postMap.put("KEY_USERLEVEL", String.valueOf(userLevel));
        postMap.put("RSID", resellerId);
        postMap.put("RSUSERNAME", resellerName);
        try {
            encryptedPayload = AesCipher.toHex(new AesCipher().encrypt(postMap.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();

        ResellerEditRequest editRequest = new ResellerEditRequest(this,
                1, serverUrl + "/rsDetails", new ResellerEditResponseListener(this),
                new ResellerEditErrorListener(this));
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);

        int socketTimeout = 120000; // 120 Seconds
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        editRequest.setRetryPolicy(policy);

        queue.add(editRequest);
    }

    /**
     * Password is optional here: empty text passes, and only 1 to 4 trimmed characters fail. For
     * example, "" passes, "abc" fails and "abcde" passes.
     */
    private boolean validatePassword() {
        String password = passwordInput.getText().toString().trim();

        if (password.length() < 5 && password.length() > 0) {
            passwordLayout.setError("Minimum Length 5 character.");
            focusField(passwordInput);
            return false;
        }

        passwordLayout.setErrorEnabled(false);


        return true;
    }

    /**
     * Applies the same optional rule to the PIN against minPasswordLength. While that is 0, the
     * length can never be below it, so this check always passes.
     */
    private boolean validatePin() {
        String pin = pinInput.getText().toString().trim();

        if (pin.length() < minPasswordLength && pin.length() > 0) {
            pinLayout.setError("Minimum Length " + String.valueOf(minPasswordLength) + " character.");
            focusField(pinInput);
            return false;
        }

        pinLayout.setErrorEnabled(false);


        return true;
    }

    /**
     * Closes the screen without sending the update.
     */
    public void cancelAdd(View view){
        finish();
    }

    /**
     * Click handler for the update button. It works out permission first, then runs the password
     * and PIN checks, then copies the personal fields and posts them if the onCreate snapshot said
     * the network was up.
     */
    public void editReseller(View view){

        if (activeCheckBox.isChecked()){
            status = 1;

        } else {
            status = 0;
        }

        // permission is the sum of the ids of all checked services
        permission = 0;
        // The null test is in the loop condition, so while serviceIds is unset the loop never runs
        // and permission stays 0. Example: checked boxes with ids 2 and 8 give 10.
        for (int i = 0; serviceIds != null && i < serviceIds.length; i++) {
            if (permissionBoxes[i].isChecked()) {
                int value = permissionBoxes[i].getId();
                permission = permission + value;
            }
        }

        // A zero sum shows the permission toast and skips all validation.
        if (permission>0) {

            if (!validatePassword()) {
                return;
            }

            if (!validatePin()) {
                return;
            }

            // The raw, untrimmed text is stored even though the validators looked at trimmed text.
            resellerPassword = passwordInput.getText().toString();
            resellerPin = pinInput.getText().toString();
            fullName = fullNameInput.getText().toString();
            mobile = mobileInput.getText().toString();
            email = emailInput.getText().toString();
            note = noteInput.getText().toString();

            if (internetAvailable){

                postResellerUpdate();

            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getApplicationContext(), "Please Select Permission. ", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Reads the session and the reseller identity before anything uses them, then builds the
     * toolbar and progress dialog. It finds the form views, attaches watchers to password and PIN
     * only, and loads the details when online.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_edit);

        serviceDb = new RechargeDatabase(this);

        TabHost tabHost = findViewById(R.id.tabHost);

        tabHost.setup();

        TabHost.TabSpec ts = tabHost.newTabSpec("Edit Reseller");
        ts.setContent(R.id.tab1);
        ts.setIndicator("Edit Reseller");
        tabHost.addTab(ts);

        ts = tabHost.newTabSpec("Reports");
        ts.setContent(R.id.tab2);
        ts.setIndicator("Reports");
        tabHost.addTab(ts);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        brandName = sharedPreferences.getString("KEY_brand", null);
        userName = sharedPreferences.getString("KEY_userName", null);
        userLevel = sharedPreferences.getInt("KEY_type", 0);
        deviceId = sharedPreferences.getString("KEY_deviceId", null);
        serverUrl = sharedPreferences.getString("KEY_url", null);
        lockState = sharedPreferences.getInt("KEY_lock", 0);

        Intent intent = getIntent();
        userKey =  intent.getStringExtra("KEY_userKey");
        resellerId = intent.getStringExtra("KEY_rsId");
        resellerName = intent.getStringExtra("KEY_rsName");

        toolbar =  findViewById(R.id.tool_bar);
        toolbar.setTitle(brandName);
        setSupportActionBar(toolbar);
        ImageView imageView = toolbar.findViewById(R.id.image_view_secure);

        // 1 shows the secure icon; any other value, including the default 0, shows the other one.
        if (lockState==1){
            imageView.setImageResource(R.drawable.secure);
        } else {
            imageView.setImageResource(R.drawable.no_security);

        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        toolbar.setNavigationOnClickListener(new ResellerEditOpenListener(ResellerEditActivity.this));



        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        networkChecker = new NetworkChecker(getApplicationContext());
        // The only network check for this screen.
        internetAvailable = networkChecker.isNetworkAvailable();
        new ReportMenu(this, userKey);

        //TextInput requirement
        passwordLayout =  findViewById(R.id.input_layout_pass);
        pinLayout =  findViewById(R.id.input_layout_pin);

        resellerNameView = findViewById(R.id.tv_rsUserName);
        passwordInput = findViewById(R.id.input_pass);
        pinInput = findViewById(R.id.input_pin);
        fullNameInput =  findViewById(R.id.et_name);
        mobileInput =  findViewById(R.id.et_mobile);
        emailInput =  findViewById(R.id.et_email);
        noteInput =  findViewById(R.id.et_note);
        activeCheckBox = findViewById(R.id.checkBox_active);

        // Only password and PIN get live validation; the personal fields are never checked.
        passwordInput.addTextChangedListener(new EditFieldWatcher(passwordInput));
        pinInput.addTextChangedListener(new EditFieldWatcher(pinInput));


        if (internetAvailable){

            loadResellerDetails();

        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Dispatches each edit to the password or PIN validator by the watched view's id; other ids do
     * nothing.
     */
    private class EditFieldWatcher implements TextWatcher {

        private View view;

        private EditFieldWatcher(View view) {
            this.view = view;
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.input_pass:
                    validatePassword();
                    break;
                case R.id.input_pin:
                    validatePin();
                    break;
            }
        }
    }
}
