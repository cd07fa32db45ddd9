/*
 * Screen for viewing and updating the user's profile, with a Reports tab. onCreate restores
 * session values from MyPref, builds the tabs and toolbar and, when online, calls loadProfile.
 * loadProfile encrypts the user name and level into profileRequestPayload and posts to /profile.
 * updateProfile opens a password dialog whose Yes button validates the password and copies the
 * name, mobile, email and password inputs. It then calls submitProfileUpdate, which encrypts them
 * into updateRequestPayload and posts to /profileUpdate. The request classes and listeners all
 * receive this activity and its package-visible fields.
 */
package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileActivity extends android.support.v7.app.AppCompatActivity {

    private Toolbar toolbar;
    private String userName,brand,url;
    private int userId,userType,lockState;
    String userKey,deviceId;
    AlertDialog passDialog;
    List<String> labels = new ArrayList<String>();
    List<Integer> ids = new ArrayList<Integer>();
    List<Integer > values = new ArrayList<Integer>();

    EditText fullNameInput,mobileInput,emailInput,passInput;
    String profileRequestPayload,fullName,mobile,email,password,updateRequestPayload;
    private String[] tabTitles = new String[] { "History", "SMS", "Prepaid", "BillPay"};
    Button submitButton;
    private TextInputLayout passLayout;
    private RechargeDatabase helper;
    Boolean online = false;
    //network Checker
    NetworkChecker networkChecker;

    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    //Loads the profile data
    private void loadProfile() {
        // HashMap.toString yields a string like {KEY_USERNAME=name, KEY_USERLEVEL=2} in
        // unspecified key order; that string, not JSON, is what gets encrypted and hex-encoded.
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("KEY_USERNAME", userName);
        jsonParams.put("KEY_USERLEVEL",String.valueOf(userType));

        try {
            AesCipher cipher = new AesCipher();
            byte[] encrypted = cipher.encrypt(jsonParams.toString());
            profileRequestPayload = cipher.toHex(encrypted);
        } catch (Exception e) {

            // A failure only shows a toast; the request below is still queued.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        //Loading dialog display
        loadingDialog.show();

        // Method 1 is Volley's POST.
        ProfileLoadRequest request = new ProfileLoadRequest(ProfileActivity.this, 1,url+"/profile",
                new ProfileLoadResponseListener(this),
                new ProfileLoadErrorListener(this));
        // Each call builds its own RequestQueue; 100*1200 gives a 120000 ms timeout, and 0 retries
        // means the request is never resent.
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(ProfileActivity.this);
        //Time Out
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(100*1200,
                0,
                1.0F));
        queue.add(request);
    }

    //Sends the encrypted profile update request
    final void submitProfileUpdate(){
        // Reads fullName, mobile, email and password, which the dialog's Yes handler assigns
        // immediately before calling this; the user level is sent as its decimal string, e.g. 2
        // becomes "2".
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("KEY_USERNAME", userName);
        jsonParams.put("KEY_USERLEVEL",String.valueOf(userType));
        jsonParams.put("KEY_USERFULLNAME", fullName);
        jsonParams.put("KEY_USERMOBILE", mobile);
        jsonParams.put("KEY_USEREMAIL", email);
        jsonParams.put("KEY_PASS", password);

        try {
            AesCipher cipher = new AesCipher();
            byte[] encrypted = cipher.encrypt(jsonParams.toString());
            // The hex ciphertext is kept in updateRequestPayload, separate from
            // profileRequestPayload, so a profile load and an update do not overwrite each other's
            // payload.
            updateRequestPayload = cipher.toHex(encrypted);
        } catch (Exception e) {

            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        //Loading dialog display
        loadingDialog.show();

        ProfileRequest request = new ProfileRequest(ProfileActivity.this, 1,url+"/profileUpdate",
                new ProfileResponseListener(this),
                new ProfileErrorListener(this));
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(ProfileActivity.this);
        //Time Out
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(100*1200,
                0,
                1.0F));
        queue.add(request);
    }
    /**
     * Must run only after updateProfile has inflated the dialog, which is where passInput and
     * passLayout are assigned.
     */
    final boolean validatePass() {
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
    ProgressDialog loadingDialog;
    public void cancelUpdateProfile(View v){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        helper = new RechargeDatabase(this);
        TabHost tabs = (TabHost) findViewById(R.id.tabHost);
        tabs.setup();
        TabHost.TabSpec spec1 = tabs.newTabSpec("Update Profile");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Update Profile");
        tabs.addTab(spec1);

        //Tab2
        TabHost.TabSpec spec2 = tabs.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabs.addTab(spec2);
        //loading dialog
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading.....");
        loadingDialog.setCancelable(false);
        //SharedPreference
        SharedPreferences sharedPref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        userId = sharedPref.getInt ("KEY_id",0);
        userName = sharedPref.getString ("KEY_userName",null);
        userType = sharedPref.getInt("KEY_type",0);
        deviceId = sharedPref.getString ("KEY_deviceId",null);
        brand = sharedPref.getString ("KEY_brand",null);
        url = sharedPref.getString("KEY_url",null);
        lockState = sharedPref.getInt("KEY_lock",0);
        // The user key comes only from the launching intent and is later read by
        // OpenSecondClickListener, ReportMenu and ItemListLoader.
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
        // The listener reads userKey when clicked and replaces the whole task with SecondActivity.
        toolbar.setNavigationOnClickListener(new OpenSecondClickListener(this));

        //Internet check
        networkChecker = new NetworkChecker(getApplicationContext());
        online = networkChecker.isNetworkAvailable();


        // The password field is not among these; it lives in the dialog layout inflated by
        // updateProfile.
        fullNameInput = (EditText)findViewById(R.id.input_full_name);
        mobileInput = (EditText)findViewById(R.id.input_mobile);
        emailInput = (EditText)findViewById(R.id.input_email);
        submitButton = (Button)findViewById(R.id.btn_submitUpdtaeProfile);
        // Consuming IME_ACTION_DONE skips the editor's default done handling, so the keyboard key
        // never submits the form.
        emailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return true;
                }
                return false;
            }
        });
        ReportMenu report = new ReportMenu(ProfileActivity.this,userKey);
        ItemListLoader report2 = new ItemListLoader(ProfileActivity.this,userKey);
        // online was sampled just above; offline, only a toast is shown and no profile is loaded.
        if(online){
            loadProfile();
        }
        else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * The network is rechecked on every tap, and each tap inflates a fresh layout and dialog,
     * replacing passInput, passLayout and passDialog.
     */
    public void updateProfile(View view){

        //Internet check
        networkChecker = new NetworkChecker(getApplicationContext());
        online = networkChecker.isNetworkAvailable();

        if(online){
            AlertDialog.Builder builder;

            LayoutInflater inflater = getLayoutInflater();
            View dialoglayout = inflater.inflate(R.layout.dialog_pass, null);
            builder = new AlertDialog.Builder(this);
            builder.setView(dialoglayout);
            builder.setCancelable(false);
            passInput = (EditText)dialoglayout.findViewById(R.id.et_pass);
            passLayout = (TextInputLayout)dialoglayout.findViewById(R.id.input_layout_pass);
            // The watcher reruns validatePass on each edit, clearing the error once any non-blank
            // text is entered.
            passInput.addTextChangedListener(new PassTextWatcher(passInput));
            // Hides the keyboard through passDialog's window once the password field loses focus.
            passInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus)
                        passDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            });

            passInput.requestFocus();

            passInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        return true;
                    }
                    return false;
                }
            });
            // "No" keeps the dialog's default dismiss; "Yes" gets an empty listener because its
            // real handler is attached after show().
            builder.setNegativeButton("No",new  DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }});
            passDialog = builder.create();
            passDialog.show();
            // getButton returns the button only after show(), hence this order; a View listener
            // replaces AlertDialog's automatic dismiss, so a failed validation keeps the dialog
            // open.
            passDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!validatePass()) {
                        return;
                    }
                    else {
                        // Field values are captured at the moment Yes is pressed, and the dialog
                        // closes only after the request has been queued.
                        fullName = fullNameInput.getText().toString();
                        mobile = mobileInput.getText().toString();
                        email = emailInput.getText().toString();
                        password = passInput.getText().toString();

                        submitProfileUpdate();
                        passDialog.dismiss();
                    }


                }
            });

        }
        else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Handles only et_pass, and is attached only to the dialog's password field.
     */
    private class PassTextWatcher implements TextWatcher {

        private View view;

        private PassTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_pass:
                    validatePass();
                    break;
            }
        }
    }
}
