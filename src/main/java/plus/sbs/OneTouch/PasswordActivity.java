/*
 * Screen for changing the login password, with a second tab for reports. onCreate reads the saved
 * user details from the MyPref preferences and the user key from the intent, builds the toolbar
 * and tabs, and attaches live validators to the three password fields. Tapping change runs the
 * validators in order and rechecks the network. It then encrypts the old, new and confirm
 * passwords, with the user name and level, into a hex payload and posts it to the passChange
 * endpoint; the reply and error listeners take over from there.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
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
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordActivity extends android.support.v7.app.AppCompatActivity {
    private Toolbar toolbar;
    private int userId, userLevel, lockFlag;
    private String userName, brand;
    String deviceId, url, response;
    private List<String> tabTitles = new ArrayList<>();
    private List<Integer> reportIds = new ArrayList<>();
    private List<Integer> reportStatuses = new ArrayList<>();
    private NetworkChecker networkChecker;
    /**
     * Network state is sampled in onCreate and sampled again on each change attempt.
     */
    private Boolean connected = false;
    String userKey;
    private RechargeDatabase session;
    private EditText oldPassEdit, newPassEdit, confirmPassEdit, pinEdit;
    private TextInputLayout oldPassLayout, newPassLayout, confirmPassLayout, pinLayout;
    private String oldPass, newPass, confirmPass;
    ProgressDialog progressDialog;
    Button changeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        session = new RechargeDatabase(this);

        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        // Tab tags and indicator labels differ; the first tab holds the password form and the
        // second the reports.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("New Request");
        tabSpec.setContent(R.id.tab1);
        tabSpec.setIndicator("Change password");
        tabHost.addTab(tabSpec);
        tabSpec = tabHost.newTabSpec("Reports");
        tabSpec.setContent(R.id.tab2);
        tabSpec.setIndicator("Reports");
        tabHost.addTab(tabSpec);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Missing preferences fall back to 0 or null; a lock flag other than 1 shows the
        // no-security icon.
        userId = sharedPreferences.getInt("KEY_id", 0);
        userName = sharedPreferences.getString("KEY_userName", null);
        userLevel = sharedPreferences.getInt("KEY_type", 0);
        deviceId = sharedPreferences.getString("KEY_deviceId", null);
        brand = sharedPreferences.getString("KEY_brand", null);
        url = sharedPreferences.getString("KEY_url", null);
        lockFlag = sharedPreferences.getInt("KEY_lock", 0);
        // The user key comes from the launching intent, not from preferences, and is passed to the
        // report helpers below.
        userKey = getIntent().getStringExtra("KEY_userKey");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView imageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        if (lockFlag == 1) {
            imageView.setImageResource(R.drawable.secure);
        } else {
            imageView.setImageResource(R.drawable.no_security);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new PasswordOpenListener(this));

        // Not cancelable, so it stays up until a listener dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        networkChecker = new NetworkChecker(getApplicationContext());
        connected = networkChecker.isNetworkAvailable();
        oldPassLayout = (TextInputLayout) findViewById(R.id.input_layout_old_pass);
        newPassLayout = (TextInputLayout) findViewById(R.id.input_layout_new_pass);
        confirmPassLayout = (TextInputLayout) findViewById(R.id.input_layout_con_pass);
        oldPassEdit = (EditText) findViewById(R.id.input_old_pass);
        newPassEdit = (EditText) findViewById(R.id.input_new_pass);
        confirmPassEdit = (EditText) findViewById(R.id.input_con_pass);
        changeButton = (Button) findViewById(R.id.btn_changePass);

        confirmPassEdit.setOnEditorActionListener(new PasswordEditorActionListener(this));
        // Each watcher validates only the field it was built for, so errors update as the user
        // types.
        oldPassEdit.addTextChangedListener(new ValidationTextWatcher(oldPassEdit));
        newPassEdit.addTextChangedListener(new ValidationTextWatcher(newPassEdit));
        confirmPassEdit.addTextChangedListener(new ValidationTextWatcher(confirmPassEdit));
        // Both helpers get this activity and the user key; no reference to them is kept here.
        new ReportMenu(this, userKey);
        new ItemListLoader(this, userKey);
    }

    /**
     * Only emptiness after trimming is checked; on failure, focus and the keyboard move to the
     * field.
     */
    private boolean validateOldPassword() {
        if (oldPassEdit.getText().toString().trim().isEmpty()) {
            oldPassLayout.setError("Enter password");
            requestFocusWithKeyboard(oldPassEdit);
            return false;
        } else {
            oldPassLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateNewPassword() {
        String password = newPassEdit.getText().toString().trim();
        // The first character must be a letter or digit, followed by 5 to 19 letters, digits or
        // listed symbols, so 6 to 20 in total. For example, abc123 passes, abc12 is too short, and
        // !abc123 fails on its first character.
        final String PASSWORD_PATTERM = "^[A-Za-z\\d][A-Za-z\\d!@#$%^&*()_+]{5,19}$";
        Pattern pattern = Pattern.compile(PASSWORD_PATTERM);
        Matcher matcher = pattern.matcher(password);
        // Emptiness is tested before the pattern so a blank field gets its own message.
        if (password.isEmpty()) {
            newPassLayout.setError(getString(R.string.err_msg_password));
            requestFocusWithKeyboard(newPassEdit);
            return false;
        } else if (!matcher.matches()) {
            newPassLayout.setError("Invalid Password.");
            requestFocusWithKeyboard(newPassEdit);
            return false;
        } else {
            newPassLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateConfirmPassword() {
        String confirmPassword = confirmPassEdit.getText().toString().trim();
        // Both values are trimmed before comparing, so trailing spaces on either field do not
        // cause a mismatch.
        String newPassword = newPassEdit.getText().toString().trim();
        if (confirmPassword.isEmpty()) {
            confirmPassLayout.setError("Enter confirm password");
            requestFocusWithKeyboard(confirmPassEdit);
            return false;
        } else if (!confirmPassword.equals(newPassword)) {
            confirmPassLayout.setError("Not match confirm password.");
            requestFocusWithKeyboard(confirmPassEdit);
            return false;
        } else {
            confirmPassLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatePin() {
        if (pinEdit.getText().toString().trim().isEmpty()) {
            pinLayout.setError("Enter PIN");
            requestFocusWithKeyboard(pinEdit);
            return false;
        } else {
            pinLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The keyboard is forced visible only if the view actually took focus.
     */
    private void requestFocusWithKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private class ValidationTextWatcher implements TextWatcher {
        private View view;

        private ValidationTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Branches on the id of the field this watcher was built for; unknown ids do nothing.
            switch (view.getId()) {
                case R.id.input_old_pass:
                    validateOldPassword();
                    break;
                case R.id.input_new_pass:
                    validateNewPassword();
                    break;
                case R.id.input_con_pass:
                    validateConfirmPassword();
                    break;
                case R.id.et_pin:
                    validatePin();
                    break;
                default:
                    break;
            }
        }
    }

    public void cancelUpdatePass(View view) {
        this.finish();
    }

    /**
     * Stops at the first failing check, so only that field gets focus and the keyboard.
     */
    public void changePassword(View view) {
        if (!validateOldPassword()) {
            return;
        }
        if (!validateNewPassword()) {
            return;
        }

        if (!validateConfirmPassword()) {
            return;
        }

        // Rechecked here because the connection may have changed since onCreate.
        networkChecker = new NetworkChecker(getApplicationContext());
        connected = networkChecker.isNetworkAvailable();

        if (connected) {
            // The raw, untrimmed text is what gets sent, even though validation trimmed it.
            oldPass = oldPassEdit.getText().toString();
            newPass = newPassEdit.getText().toString();
            confirmPass = confirmPassEdit.getText().toString();
            sendPasswordChange();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendPasswordChange() {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("KEY_USERNAME", userName);
        requestData.put("KEY_USERLEVEL", String.valueOf(userLevel));
        requestData.put("KEY_PASS", oldPass);
        requestData.put("KEY_NEWPASS", newPass);
        requestData.put("KEY_CONPASS", confirmPass);
        try {
            AesCipher cipher = new AesCipher();
            // The payload is the map's toString form, such as {KEY_PASS=..., ...} with unspecified
            // key order, encrypted and then hex-encoded into the response field.
            byte[] ciphertext = cipher.encrypt(requestData.toString());
            response = AesCipher.toHex(ciphertext);
        } catch (Exception ce) {
            Toast.makeText(getApplicationContext(), ce.toString(), Toast.LENGTH_SHORT).show();
        }
        String url2 = url + "/passChange";
        // Shown before the request is queued; it is not cancelable, so it stays until a listener
        // closes it.
        progressDialog.show();

        // Method 1 is Volley's POST; the request object and both listeners all take this activity.
        com.android.volley.Request<String> strReq = new PasswordParamsRequest(this, 1,
                url2, new PasswordResponseListener(this),
                new PasswordErrorListener(this));

        // A new request queue is created on every send.
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // 120 second timeout, zero retries and backoff multiplier 1, so a slow server gets one
        // attempt only.
        strReq.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1.0F));
        requestQueue.add(strReq);
    }
}
