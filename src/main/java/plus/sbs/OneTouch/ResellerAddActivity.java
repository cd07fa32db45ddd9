/*
 * Builds a form for creating a reseller under the logged-in user. It reads session values from
 * shared preferences and turns service rows from the local database into one checkbox per service.
 * When online, it queues an options request to the server. On the add button it validates the
 * inputs, sums the checked service ids into one permission number and posts everything as an
 * encrypted map. The validation methods serve both the button handler and the per-field text
 * watchers, so errors show while typing and also block submission. Both network calls go through
 * Volley after the progress dialog is shown, with listener objects built around this activity.
 */
package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResellerAddActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Parallel arrays built in onCreate from the service cursor: index i of names, ids and enabled
     * flags describes one service and matches permissionBoxes[i].
     */
    private String[] serviceNames;
    private Integer[] serviceIds;
    private Integer[] serviceEnabled;

    /**
     * Hex form of the encrypted request map, kept in a field and overwritten on each post.
     */
    String encryptedPayload;
    EditText passwordInput, pinInput, balanceInput;
    private TextInputLayout userLayout, passwordLayout, pinLayout, balanceLayout;
    private EditText userInput;
    private CheckBox activeCheckBox;
    /**
     * Shortest PIN accepted by validatePin. It is package-visible and not assigned in this class,
     * so it starts at 0, and at 0 any non-empty PIN passes the length check.
     */
    int minPinLength;

    private String userName = "";
    private String brandName;
    String userKey;
    private int userLevel;
    private int lockState;
    String deviceId;
    private String serverUrl;
    /**
     * Network state sampled once in onCreate; later submissions reuse this snapshot rather than
     * checking again.
     */
    private Boolean internetAvailable = false;
    private Toolbar toolbar;
    ProgressDialog progressDialog;
    /**
     * One checkbox per service; each box's view id is set to its service id so addReseller can
     * read the id back from the box.
     */
    private android.support.v7.widget.AppCompatCheckBox[] permissionBoxes;
    private RechargeDatabase serviceDb;
    private NetworkChecker networkChecker;
    private String[] tabNames = {
            "History",
            "SMS",
            "Prepaid",
            "BillPay",
            "Report"
    };
    private List<String> serviceNameList = new ArrayList<>();
    private List<Integer> serviceIdList = new ArrayList<>();
    private List<Integer> serviceEnabledList = new ArrayList<>();

    private String resellerUser = "";
    private String resellerPassword = "";
    private String resellerPin = "";
    /**
     * Starting balance, posted as entered text; replaced from the balance field on each valid
     * submission.
     */
    String balance = "0.00";
    String fullName = "";
    String mobile = "";
    String email = "";
    String note = "";
    /**
     * 1 when the active checkbox is ticked, else 0; set at the start of each addReseller call.
     */
    private int status = 0;
    /**
     * Reset to 0 and rebuilt on each addReseller call, then posted as PER.
     */
    int permission = 0;


    /**
     * Moves focus to the failing field, and asks for the soft keyboard to stay visible only if the
     * focus request succeeds.
     */
    private void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Collects the session fields and the reseller fields into one map, encrypts its text form and
     * queues a POST to the server's /resellerAdd path. Callers must fill resellerUser,
     * resellerPassword, resellerPin and balance first; addReseller does this after validation.
     */
    private void postNewReseller(){

        Map<String, String> postMap = new HashMap<>();
        postMap.put("KEY_USERNAME", userName);
        postMap.put("KEY_USERLEVEL", String.valueOf(userLevel));
        postMap.put("RSUSERNAME", resellerUser);
        postMap.put("PASSWORD", resellerPassword);
        postMap.put("FULLNAME", fullName);
        postMap.put("MOBILE", mobile);
        postMap.put("EMAIL", email);
        postMap.put("NOTE", note);
        postMap.put("BALANCE", balance);
        postMap.put("PIN", resellerPin);
        postMap.put("STATUS", String.valueOf(status));
        postMap.put("PER", String.valueOf(permission));
        try {
            // HashMap.toString yields text like {KEY=value, ...} with no fixed key order. If
            // encryption throws, the exception text is shown as a toast and encryptedPayload keeps
            // its previous value.
            encryptedPayload = AesCipher.toHex(new AesCipher().encrypt(postMap.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // The dialog was made non-cancelable in onCreate, so back presses do not close it while
        // the request runs.
        progressDialog.show();

        // Method 1 is Volley's POST. The reply goes to ResellerAddResponseListener and failures go
        // to ResellerAddSubmitErrorListener, both given this activity.
        ResellerAddSubmitRequest addRequest = new ResellerAddSubmitRequest(this,
                1, serverUrl + "/resellerAdd", new ResellerAddResponseListener(this),
                new ResellerAddSubmitErrorListener(this));
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);

        int socketTimeout = 120000; // 120 Seconds
        // A 120-second timeout with 0 retries means a slow server fails after one attempt. The
        // backoff multiplier of 1.0 has no effect without retries.
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        addRequest.setRetryPolicy(policy);

        queue.add(addRequest);
    }

    /**
     * Queues a POST to the server's /options path after showing the progress dialog; no map or
     * payload is built here, and replies go to AddResellerResponseListener. It is called from
     * onCreate only when the network was available.
     */
    private void loadOptions() {

        progressDialog.show();

        ResellerAddRequest addRequest = new ResellerAddRequest(this, 1,
                serverUrl + "/options", new AddResellerResponseListener(this), new ResellerAddErrorListener(this));
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);

        int socketTimeout = 120000; // 120 Seconds
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        addRequest.setRetryPolicy(policy);
        queue.add(addRequest);
    }

    /**
     * Checks only that the trimmed balance is non-empty; no numeric check is made here. On success
     * it clears the field's error.
     */
    private boolean validateBalance() {
        if (balanceInput.getText().toString().trim().isEmpty()) {
            balanceLayout.setError("Enter Starting Balance");
            focusField(balanceInput);
            return false;
        } else {
            balanceLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Rejects an empty trimmed password, then one shorter than 5 characters. For example, "  abc "
     * trims to abc, length 3, and fails. On success the error line is removed with
     * setErrorEnabled(false).
     */
    private boolean validatePassword() {
        String password = passwordInput.getText().toString().trim();

        if (password.isEmpty()) {
            passwordLayout.setError("Enter Password");
            focusField(passwordInput);
            return false;
        }

        if (password.length() < 5) {
            passwordLayout.setError("Minimum Length 5 character.");
            focusField(passwordInput);
            return false;
        }

        passwordLayout.setErrorEnabled(false);


        return true;
    }

    /**
     * Same shape as validatePassword, but the minimum is minPinLength; while that is 0, only the
     * empty check can fail.
     */
    private boolean validatePin() {
        String pin = pinInput.getText().toString().trim();

        if (pin.isEmpty()) {
            pinLayout.setError("Enter PIN");
            focusField(pinInput);
            return false;
        }

        if (pin.length() < minPinLength) {
            pinLayout.setError("Minimum Length " + String.valueOf(minPinLength) + " character.");
            focusField(pinInput);
            return false;
        }

        pinLayout.setErrorEnabled(false);


        return true;
    }

    /**
     * Same rules as validatePassword, applied to the user name: it must be non-empty after
     * trimming and at least 5 characters long.
     */
    private boolean validateUserName() {
        String username = userInput.getText().toString().trim();

        if (username.isEmpty()) {
            userLayout.setError("Enter User Name");
            focusField(userInput);
            return false;
        }

        if (username.length() < 5) {
            userLayout.setError("Minimum Length 5 character.");
            focusField(userInput);
            return false;
        }

        userLayout.setErrorEnabled(false);

        return true;
    }

    /**
     * Click handler for the add button. It works out status and permission first and refuses when
     * no service is checked. It then validates the fields in the order user, password, PIN,
     * balance and stops at the first failure, so only that field gets the error and focus.
     */
    public void addReseller(View view){

        if (activeCheckBox.isChecked()){
            status = 1;

        } else {
            status = 0;
        }

        // permission is the sum of the ids of all checked services
        permission = 0;
        // Example: with boxes for ids 1, 2 and 4 and boxes 1 and 4 checked, permission becomes 5.
        // Disabled boxes were unchecked in onCreate and the user cannot tick them, so they never
        // add to the sum.
        for (int i = 0; i < serviceIds.length; i++) {
            if (permissionBoxes[i].isChecked()) {
                int value = permissionBoxes[i].getId();
                permission = permission + value;
            }
        }


        // With no services, or none checked, the sum is 0 and only the permission toast is shown,
        // before any field validation.
        if (permission>0) {

            if (!validateUserName()) {
                return;
            }

            if (!validatePassword()) {
                return;
            }

            if (!validatePin()) {
                return;
            }

            if (!validateBalance()) {
                return;
            }

            // The validators looked at trimmed text, but the raw text, including any surrounding
            // spaces, is what gets stored and posted.
            resellerUser = userInput.getText().toString();
            resellerPassword = passwordInput.getText().toString();
            resellerPin = pinInput.getText().toString();
            balance = balanceInput.getText().toString();

            // Uses the network state captured in onCreate, not a fresh check.
            if (internetAvailable){

                postNewReseller();

            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getApplicationContext(), "Please Select Permission. ", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Click handler that closes the screen without posting anything.
     */
    public void cancelAdd(View view){
        finish();
    }

    /**
     * Sets up two tabs and reads the session from the MyPref preferences; missing strings come
     * back null and missing ints 0. It then configures the toolbar, builds the service checkboxes,
     * attaches the field watchers and, if online, loads options. The progress dialog is created
     * before loadOptions runs, which that call needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_add);

        serviceDb = new RechargeDatabase(this);

        TabHost tabHost = findViewById(R.id.tabHost);

        tabHost.setup();

        TabHost.TabSpec ts = tabHost.newTabSpec("Add Reseller");
        ts.setContent(R.id.tab1);
        ts.setIndicator("Add Reseller");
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

        userKey =  getIntent().getStringExtra("KEY_userKey");

        toolbar =  findViewById(R.id.tool_bar);
        toolbar.setTitle(brandName);
        setSupportActionBar(toolbar);
        ImageView imageView = toolbar.findViewById(R.id.image_view_secure);

         // KEY_lock equal to 1 shows the secure icon; any other value, including the default 0,
         // shows the other one.
         if (lockState==1){
            imageView.setImageResource(R.drawable.secure);
        } else {
            imageView.setImageResource(R.drawable.no_security);

        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        toolbar.setNavigationOnClickListener(new ResellerAddOpenListener(ResellerAddActivity.this));



        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        networkChecker = new NetworkChecker(getApplicationContext());
        // The only network check on this screen; addReseller reuses this value.
        internetAvailable = networkChecker.isNetworkAvailable();
        new ReportMenu(this, userKey);

        //TextInput requirement
        userLayout =  findViewById(R.id.input_layout_user);
        passwordLayout =  findViewById(R.id.input_layout_pass);
        pinLayout =  findViewById(R.id.input_layout_pin);
        balanceLayout =  findViewById(R.id.input_layout_balance);


        userInput = findViewById(R.id.input_user);
        passwordInput = findViewById(R.id.input_pass);
        pinInput = findViewById(R.id.input_pin);
        balanceInput = findViewById(R.id.input_balance);
        activeCheckBox = findViewById(R.id.checkBox_active);

        // Columns are read by position: 0 is the name, 1 the id and 2 the enabled flag. The cursor
        // is closed once the arrays are built.
        Cursor service = serviceDb.queryServices();

        if (service.getCount() > 0) {

            while (service.moveToNext()) {
                String serviceName = service.getString(0);
                int serviceId = service.getInt(1);
                int serviceStatus = service.getInt(2);

                serviceNameList.add(serviceName);
                serviceIdList.add(serviceId);
                serviceEnabledList.add(serviceStatus);
            }

            serviceNames = serviceNameList.toArray(new String[serviceNameList.size()]);
            serviceIds = serviceIdList.toArray(new Integer[serviceIdList.size()]);
            serviceEnabled = serviceEnabledList.toArray(new Integer[serviceEnabledList.size()]);
            
        } else {
            // With no rows the arrays are empty, so no checkboxes are made and every later
            // submission fails the permission check.
            Toast.makeText(getApplicationContext(), "Service Not Available.", Toast.LENGTH_SHORT).show();
            serviceNames = new String[0];
            serviceIds = new Integer[0];
            serviceEnabled = new Integer[0];
        }
        service.close();

        ViewGroup layout = findViewById(R.id.checkbox_container);

        // Sized from serviceIds so that index i lines up with the parallel service arrays.
        permissionBoxes = new android.support.v7.widget.AppCompatCheckBox[serviceIds.length];

        for (int i = 0; i < serviceIds.length; i++) {
            permissionBoxes[i] = new android.support.v7.widget.AppCompatCheckBox(this);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            permissionBoxes[i].setLayoutParams(layoutParams);
            permissionBoxes[i].setText(serviceNames[i]);
            // The service id doubles as the view id, and addReseller reads it back with getId to
            // build the permission sum.
            permissionBoxes[i].setId(serviceIds[i]);

            // Enabled services start ticked and can be unticked; disabled ones start unticked and
            // stay that way.
            if (serviceEnabled[i] >0){
                permissionBoxes[i].setEnabled(true);
                permissionBoxes[i].setChecked(true);
            } else {
                permissionBoxes[i].setEnabled(false);
                permissionBoxes[i].setChecked(false);
            }



            layout.addView(permissionBoxes[i]);
        }

        //add FieldWatcher TextInputEditText Error
        userInput.addTextChangedListener(new AddFieldWatcher(userInput));
        // Each watcher revalidates only its own field after every edit, so errors appear and clear
        // as the user types.
        passwordInput.addTextChangedListener(new AddFieldWatcher(passwordInput));
        pinInput.addTextChangedListener(new AddFieldWatcher(pinInput));
        balanceInput.addTextChangedListener(new AddFieldWatcher(balanceInput));



        // Options are fetched only when online; otherwise a toast reports the missing connection
        // and the form is left as built.
        if (internetAvailable){

            loadOptions();

        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * Opens a dialog for name, mobile, email and note. Submit hands this activity and the four
     * inputs to ResellerAddDialogListener; Cancel has a null listener, which only dismisses the
     * dialog.
     */
    public void personalInfo(View view){

        LayoutInflater li = getLayoutInflater();
        final View dialogView = li.inflate(R.layout.dialog_personal_data, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        final EditText et_name = dialogView.findViewById(R.id.et_name);
        final EditText et_mobile = dialogView.findViewById(R.id.et_mobile);
        final EditText et_email = dialogView.findViewById(R.id.et_email);
        final EditText et_note = dialogView.findViewById(R.id.et_note);


        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton("Submit", new ResellerAddDialogListener(ResellerAddActivity.this, et_name, et_mobile, et_email, et_note));
        builder.show();

    }

    /**
     * Routes a text change to the validator for the field it was attached to, chosen by that
     * field's view id.
     */
    private class AddFieldWatcher implements TextWatcher {

        private View view;

        private AddFieldWatcher(View view) {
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
            // A view whose id matches none of the cases is ignored.
            switch (view.getId()) {
                case R.id.input_user:
                    validateUserName();
                    break;
                case R.id.input_pass:
                    validatePassword();
                    break;
                case R.id.input_pin:
                    validatePin();
                    break;
                case R.id.input_balance:
                    validateBalance();
                    break;
            }
        }
    }
}
