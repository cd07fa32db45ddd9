/*
 * Runs the login screen: a two-tab layout whose first tab holds name and password fields,
 * prefilled from "MyPref" along with the brand title and server URL. Login takes two steps. First,
 * attemptLogin validates both fields, captures the credentials, the device's ANDROID_ID and
 * current connectivity, then opens a PIN dialog whose positive button is wired to
 * LoginClickListener. Then sendLoginRequest posts to serverUrl + "/login" through Volley with a
 * two-minute timeout and no retries. Validation runs on submit and also live through
 * ValidationTextWatcher.
 */
package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class MainActivity extends android.support.v7.app.AppCompatActivity {

    private String brand;
    /**
     * userName, password and deviceId are filled by attemptLogin just before the PIN dialog opens.
     */
    String userName, password, sessionToken,deviceId;
    private String savedPassword,savedLoginName;

    private TextInputLayout nameLayout, passwordLayout,pinLayout;
    private Toolbar toolbar;
    EditText nameInput, passwordInput, pinInput;

    RechargeDatabase uiHelper;

    private TextView registerLink,loginNameLabel;

    AlertDialog pinDialog;
   /**
    * If the preference is absent this is null, and the login URL becomes "null/login".
    */
   private String serverUrl;
    Button loginButton;
    ProgressDialog progressDialog;
    CheckBox savePasswordBox;
    /**
     * Set at creation and refreshed on every login attempt.
     */
    Boolean isConnected = false;
   private NetworkChecker networkChecker;
    String selectedCode;

    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    private void focusAndShowKeyboard(View v) {

        if(v.requestFocus()) getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    /**
     * Returns free external storage in MB; for example, 4096-byte blocks times 2560 free blocks
     * gives 10485760 bytes, which is 10.0.
     */
    private float getAvailableStorageMb() {

        StatFs stat_fs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        long bytes_available;
        int sdkVersion = Build.VERSION.SDK_INT;

        // The long-returning StatFs methods exist only from API 18; older devices use the int
        // versions.
        if(sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2){

            bytes_available = stat_fs.getBlockSizeLong()*stat_fs.getAvailableBlocksLong();

        }else{

            // Casting to long before multiplying stops a large block count from overflowing int.
            bytes_available = (long) stat_fs.getBlockSize()*stat_fs.getAvailableBlocks();

        }

        return bytes_available/(1024f*1024f);

    }

    private void ensureImageDirectory() {


        // Below 5 MB only a warning is shown; the directory is still created.
        if(getAvailableStorageMb() < 5){


            Toast.makeText(getApplicationContext(),"Your Phone Memory Low", Toast.LENGTH_SHORT).show();

        }

        File file;

        final String packageName = getApplicationContext().getPackageName();

        final String mdirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + packageName + "/images";

        file = new File(mdirectory);

        if (!file.exists()) {

            // mkdirs also creates any missing parent directories.
            file.mkdirs();

        }

    }

    final void sendLoginRequest(){

        // The dialog is shown before queuing, so the response or error listener has to dismiss it.
        progressDialog.show();

        // method 1 is POST
        final com.android.volley.Request<String> mainRequest = new MainRequest(this, 1, serverUrl+"/login",

                new MainLoginResponseListener(this), new MainErrorListener(this));

        // A new RequestQueue is built on each call.
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // 120000 ms timeout with 0 retries, so a slow login fails once instead of being sent
        // twice.
        mainRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1.0F));

        queue.add(mainRequest);

    }

    private void showPinDialog() {

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_pin, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(dialogView.getContext());
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);

        // Requests the keyboard so the PIN can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        loginNameLabel = (TextView) dialogView.findViewById(R.id.login_name);

        loginNameLabel.setText("for "+userName);

        pinInput = (EditText) dialogView.findViewById(R.id.et_pin);

        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        pinLayout = (TextInputLayout) dialogView.findViewById(R.id.input_layout_pin);

        pinInput.addTextChangedListener(new ValidationTextWatcher(pinInput));


        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT);

        pinInput.setOnFocusChangeListener(new MainFocusListener(this));

        pinInput.requestFocus();

        pinInput.setOnEditorActionListener(new MainPinEditorActionListener(this));

        dialogBuilder.setNegativeButton("No", new MainCancelListener(this));

        // The builder's Yes handler does nothing. A builder button always dismisses the dialog, so
        // the real handler is set on the button after show(), which lets validation keep the
        // dialog open.
        dialogBuilder.setPositiveButton("Yes", new NoOpMainDialogListener(this));

        pinDialog = dialogBuilder.create();
        pinDialog.show();

        // getButton returns the button only after show(), so this must follow it.
        Button posButton = pinDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        posButton.setOnClickListener(new LoginClickListener(this));

    }

    final void attemptLogin() {

        // Returns on the first invalid field, so the name error shows before any password error.
        if (!validateName()) {

            return;

        }

        if (!validatePassword()) {

            return;

        }

        userName = nameInput.getText().toString();
        password = passwordInput.getText().toString();

        // Captured with the credentials before the PIN step.
        deviceId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        // Refreshed on each attempt so the PIN step sees current connectivity.
        isConnected = networkChecker.isNetworkAvailable();

        showPinDialog();

    }

    private boolean validateName() {

        // Whitespace-only input counts as empty; on failure the field error is set and focus moves
        // to the field.
        if (nameInput.getText().toString().trim().isEmpty()) {

            nameLayout.setError(getString(R.string.err_msg_name));
            focusAndShowKeyboard(nameInput);
            return false;

        } else {

            // setErrorEnabled(false) clears any earlier error shown on the layout.
            nameLayout.setErrorEnabled(false);

        }

        return true;

    }

    private boolean validatePassword() {

        if (passwordInput.getText().toString().trim().isEmpty()) {

            passwordLayout.setError(getString(R.string.err_msg_password));
            focusAndShowKeyboard(passwordInput);
            return false;

        } else {

            passwordLayout.setErrorEnabled(false);

        }

        return true;

    }

    /**
     * Package-visible so the PIN dialog's listeners can validate before logging in.
     */
    final boolean validatePin() {

        if (pinInput.getText().toString().trim().isEmpty()) {

            pinLayout.setError("Enter you pin");
            focusAndShowKeyboard(pinInput);
            return false;

        } else {

            pinLayout.setErrorEnabled(false);

        }

        return true;

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        uiHelper = new RechargeDatabase(this);

        final TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        //Tab 1
        TabHost.TabSpec spec = tabHost.newTabSpec("Login");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Login");
        tabHost.addTab(spec);

        TabHost.TabSpec spec2 = tabHost.newTabSpec("eCard");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("eCard");
        tabHost.addTab(spec2);

        SharedPreferences sp = getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);

        brand = sp.getString("KEY_brand", null);

        serverUrl = sp.getString("KEY_url", null);
        savedLoginName = sp.getString("KEY_userName", null);
        savedPassword = sp.getString("KEY_password", null);

        // Missing saved credentials become empty text in the fields.
        if(savedLoginName == null)savedLoginName = "";
        if(savedPassword == null)savedPassword = "";

        toolbar = (Toolbar) findViewById(R.id.tool_bar1);

        toolbar.setTitle(brand);

        setSupportActionBar(toolbar);

        nameLayout = (TextInputLayout) findViewById(R.id.input_layout_name);
        passwordLayout = (TextInputLayout) findViewById(R.id.input_layout_password);

        nameInput = (EditText) findViewById(R.id.input_name);
        passwordInput = (EditText) findViewById(R.id.input_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        savePasswordBox = (CheckBox) findViewById(R.id.save_password);
        registerLink = (TextView) findViewById(R.id.tv_register);

        // Prefilled text is set before the watchers are attached, so it does not trigger
        // validation errors.
        nameInput.setText(savedLoginName);
        passwordInput.setText(savedPassword);

        nameInput.addTextChangedListener(new ValidationTextWatcher(nameInput));

        passwordInput.addTextChangedListener(new ValidationTextWatcher(passwordInput));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);


        networkChecker = new NetworkChecker(getApplicationContext());
        // Connectivity is checked at creation and again on every login attempt.
        isConnected = networkChecker.isNetworkAvailable();


        passwordInput.setOnEditorActionListener(new MainActivityEditorActionListener(this));

        loginButton.setOnClickListener(new MainActivityClickListener(this));

        ensureImageDirectory();

        // Constructed only for its constructor's effects; the instance is not kept.
        new EpinListManager(this);

    }


   /**
    * Public with a single View parameter, the signature an XML onClick handler needs.
    */
   public void registration(View view) {

        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);

    }

    /**
     * Maps an edited field back to its validator by view id, so one class serves all three inputs;
     * an unknown id does nothing.
     */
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

            switch(view.getId()) {

                case R.id.input_name:

                    validateName();

                    break;

                case R.id.input_password:

                    validatePassword();

                    break;

                case R.id.et_pin:

                    validatePin();

                    break;

            }

        }

    }

}
