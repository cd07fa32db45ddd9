/*
 * Runs the bill payment screen. onCreate loads the user profile and settings from the "MyPref"
 * preferences and the service id and name from the launching intent, then builds a service tab and
 * a Reports tab. When online it asks the server for the bill providers, and it always reads the
 * service's PIN, NID and sender flags from the local database. The Submit button checks the
 * provider and then four required fields in order, copies the field texts into fields and opens a
 * confirmation dialog; a second dialog collects only the extra inputs the flags demand. Both
 * server calls encrypt a HashMap into encryptedData, show the shared loading dialog and queue a
 * Volley POST whose outcome goes to listener objects given this activity. providerId and
 * providerName are never assigned in this class, so they are set from elsewhere in the package
 * before Submit can pass its provider check.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewRequestBillPayActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Created in onCreate and used there once to query the service row; the cursor it returns is
     * closed straight after reading.
     */
    private RechargeDatabase dbHelper;
    /**
     * The Progress dialog for the server response
     **/
    ProgressDialog loadingDialog;
    /**
     * The submit button of the bill pay form
     */
    Button submitButton;
    /**
     * The Service ID passed with the intent
     */
    private int serviceId;
    /**
     * Read from the intent's "KEY_serviceName" extra and used as both the tag and the visible
     * label of the first tab.
     */
    private String serviceName;

    /**
     * User Data:
     * <ul>
     * <li> User's ID: <b>userId</b></li>
     * <li> User's name: <b>userName</b></li>
     * <li> User level: <b>userLevel</b></li>
     * </ul>
     */
    private int userId, userLevel;
    /**
     * Read from preferences with a null default and sent as KEY_USERNAME in both the provider
     * payload and the bill pay payload.
     */
    private String userName;


    /* The user key passed with the intent */
    String userKey;

    /* Device ID from the preferences */
    String deviceId;

    /**
     * Application Settings Data:
     * <ul>
     * <li> Application's title bar label: <b>brand</b></li>
     * <li> Server base URL: <b>baseUrl<b/></li>
     * <li> User balance: <b>balance</b></li>
     * </ul>
     */
    private String brand;
    /**
     * Prefix for both request URLs; "/billTitel" and "/billPayReq" are joined to it by plain
     * string concatenation, so a trailing slash here would give a double slash in the URL.
     */
    private String baseUrl;
    private String balance;

    /* Indicates the online state of the device.
     * Initial value is set for offline state which is updated as necessary */
    private Boolean isOnline = false;

    /* Provider Data */
    String[] providerNames, providerIds;
    private List<String> providerLabels = new ArrayList<>();
    private List<Integer> providerIdList = new ArrayList<>();
    private List<Integer> providerValueList = new ArrayList<>();

    /* Selected provider id and name */
    String providerId;
    /**
     * Shown as the provider line of the confirmation dialog; like providerId, nothing in this
     * class assigns it.
     */
    String providerName;


    /*
     * Text Fields: the TextInputLayouts and their EditTexts
     * for account number, account name, area, amount and description
     */
    private TextInputLayout accNoLayout, accNameLayout, areaLayout, amountLayout, descLayout;
    /**
     * Only the first four fields are validated and watched; descInput is optional, and its text,
     * possibly empty, is sent as the note.
     */
    private EditText accNoInput, accNameInput, areaInput, amountInput, descInput;

    /*
     * Provider spinner.
     */
    Spinner providerSpinner;

    /* Five input fields */
    private String accNumber, accName, areaName, amount, note;

    /* User Pin code */
    String pin = "";

    /* NID number */
    String nid = "";

    /* Sender name */
    String sender = "";

    /* Requirement Flags
     * <ul>
     * <li><b>pinRequired:</b>If PIN is required for the service</li>
     * <li><b>nidRequired:</b>If NID is required for the service</li>
     * <li><b>senderRequired:</b>If Sender Name is required for the service</li>
     * </ul>
     */
    int pinRequired, nidRequired, senderRequired;

    /* Toolbar */
    private Toolbar toolbar;

    /* User's Lock State */
    private int lockState;

    /* Request String in encrypted format */
    String encryptedData;

    /* Connection Status checker object */
    private NetworkChecker connectionChecker;

    /* Tab Titles */
    private String[] tabTitles = {"History", "SMS", "Prepaid", "BillPay", "Report"};

    /* First two columns of the service row */
    private int serviceRowId;

    /**
     * serviceRowId and serviceRowValue are filled from columns 0 and 1 of the service row in
     * onCreate; when the query returns several rows, the last row's values are the ones kept.
     */
    private int serviceRowValue;

    /*
     * This method is called to focus on the EditText of given view
     * and display the soft keyboard
     */
    private void focusAndShowKeyboard(View view) {
        // The soft-input mode changes only when focus was actually taken, so a view that refuses
        // focus leaves the keyboard as it was; the mode applies to the whole activity window, not
        // just this view.
        if (view.requestFocus()) {
           getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /*
    *  This method is called to implement the action of Cancel Button.
    */
    public void cancelBillPay(View view) {
        // Closes the screen without sending anything, and any text typed into the form is
        // discarded.
        finish();
    }


    /*
     * This method is called for user input validation.
     * This checks if the Account number/ID is given.
     * The <b>accNoLayout</b> objects allows the display of error message
     */
    private boolean validateAccNumber() {
        // Whitespace-only input counts as empty, so "   " fails just like "". On failure the error
        // text is set and the field takes focus with the keyboard; the caller stops there, so only
        // the first failing field is focused.
        if (accNoInput.getText().toString().trim().isEmpty()) {
            accNoLayout.setError("Enter Account Number/ID");
            focusAndShowKeyboard(accNoInput);
            return false;
        } else {
            // setErrorEnabled(false) clears the message and removes the space the error line used,
            // so the field returns to normal as soon as it holds non-blank text.
            accNoLayout.setErrorEnabled(false);
        }
        return true;
    }


    /*
     * This method is called for user input validation.
     * This checks if the Account Name is given.
     * The <b>accNameLayout</b> objects allows the display of error message
     */
    private boolean validateAccName() {
        // Same rule as the account number check: trimmed empty text shows the error and takes
        // focus.
        if (accNameInput.getText().toString().trim().isEmpty()) {
            accNameLayout.setError("Enter Account Name");
            focusAndShowKeyboard(accNameInput);
            return false;
        } else {
            accNameLayout.setErrorEnabled(false);
        }
        return true;
    }


    /*
     * This method is called for user input validation.
     * This checks if the area name is given.
     * The <b>areaLayout</b> objects allows the display of error message
     */
    private boolean validateArea() {
        // Same trimmed-empty rule for the area field, with its own error text.
        if (areaInput.getText().toString().trim().isEmpty()) {
            areaLayout.setError("Enter Area Name");
            focusAndShowKeyboard(areaInput);
            return false;
        } else {
            areaLayout.setErrorEnabled(false);
        }
        return true;
    }


    /*
     * This method is called for user input validation.
     * This checks if the amount is given.
     * The <b>amountLayout</b> objects allows the display of error message
     */
    private boolean validateAmount() {
        // Only presence is checked here; the amount text is not parsed or range-checked anywhere
        // in this class.
        if (amountInput.getText().toString().trim().isEmpty()) {
            amountLayout.setError("Enter Amount");
            focusAndShowKeyboard(amountInput);
            return false;
        } else {
            amountLayout.setErrorEnabled(false);
        }
        return true;
    }


    /*
     * This method is for the onCreate event.
     * Creates the View on the layout file which contains
     * the bill pay form.
     * Also initialize the instances for the respective objects
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_bill_pay);
        /* The Database Handler for the service settings */
        dbHelper = new RechargeDatabase(NewRequestBillPayActivity.this);

        /********** Accessing the SharedPreference and fetching the user information **********/
        SharedPreferences preferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        /* Accessing the User Profile */
        userId = preferences.getInt("KEY_id", 0);
        // When a key is absent, userId, userLevel and lockState default to 0 and the string
        // settings default to null.
        userName = preferences.getString("KEY_userName", null);
        userLevel = preferences.getInt("KEY_type", 0);
        /* Accessing the Application Configuration */
        deviceId = preferences.getString("KEY_deviceId", null);
        brand = preferences.getString("KEY_brand", null);
        balance = preferences.getString("KEY_balance", null);
        baseUrl = preferences.getString("KEY_url", null);
        lockState = preferences.getInt("KEY_lock", 0);

        final Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        // Defaults to 0 when the extra is missing; this id is the key for the local
        // service-settings query later in onCreate.
        serviceId = intent.getIntExtra("KEY_serviceId", 0);
        serviceName = intent.getStringExtra("KEY_serviceName");

        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        // setup() must run before addTab because this TabHost is found by id rather than hosted by
        // a TabActivity.
        tabHost.setup();

        // Tab one holds the form content R.id.tab1 under the service name; tab two holds R.id.tab2
        // under "Reports".
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(serviceName);
        tabSpec.setContent(R.id.tab1);
        tabSpec.setIndicator(serviceName);
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("Reports");
        tabSpec.setContent(R.id.tab2);
        tabSpec.setIndicator("Reports");
        tabHost.addTab(tabSpec);

        /* Toolbar function */
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        // setSupportActionBar must come before the getSupportActionBar calls below, which
        // otherwise return null.
        setSupportActionBar(toolbar);
        ImageView imageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);

        // Only the value 1 shows the secure icon; any other value, including the default 0 for a
        // missing key, shows the no-security icon.
        if(lockState == 1)
        {
            imageView.setImageResource(R.drawable.secure);
        }
        else
        {
            imageView.setImageResource(R.drawable.no_security);
        }

        /** Enabling the back button on the toolbar */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow is drawn as a home icon, and its clicks go to the navigation listener
        // attached on the next statement.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        /** Instantiates the Home event listener for the UP-button on the Toolbar */
        toolbar.setNavigationOnClickListener(new NavigationIconClickListener(NewRequestBillPayActivity.this));

        /* Loader prompter object */
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading.....");
        // Because it is not cancelable, the back key cannot close it, and nothing in this class
        // dismisses it after a request is queued.
        loadingDialog.setCancelable(false);

        /* Spinner for the Selection of Provider */
        providerSpinner = (Spinner) findViewById(R.id.spinnerProvider);

        /* Connection Status checker object */
        connectionChecker = new NetworkChecker(getApplicationContext());
        /* Network connection status check */
        isOnline = connectionChecker.isNetworkAvailable();

        /* Layouts */
        accNoLayout = (TextInputLayout) findViewById(R.id.input_layout_acc_no);
        accNameLayout = (TextInputLayout) findViewById(R.id.input_layout_acc_name);
        areaLayout = (TextInputLayout) findViewById(R.id.input_layout_area_name);
        amountLayout = (TextInputLayout) findViewById(R.id.input_layout_amount);
        descLayout = (TextInputLayout) findViewById(R.id.input_layout_desc);

        /* Input Fields */
        accNoInput = (EditText) findViewById(R.id.input_acc_no);
        accNameInput = (EditText) findViewById(R.id.input_acc_name);
        areaInput = (EditText) findViewById(R.id.input_area_name);
        amountInput = (EditText) findViewById(R.id.input_amount);
        descInput = (EditText) findViewById(R.id.input_desc);

        /* Submit Button */
        submitButton = (Button) findViewById(R.id.btn_bill_pay);

        /* TextWatcher for the EditTexts */
        accNoInput.addTextChangedListener(new FieldTextWatcher(accNoInput));
        accNameInput.addTextChangedListener(new FieldTextWatcher(accNameInput));
        areaInput.addTextChangedListener(new FieldTextWatcher(areaInput));
        // descInput gets no watcher, matching the fact that it has no validator.
        amountInput.addTextChangedListener(new FieldTextWatcher(amountInput));

        amountInput.setOnEditorActionListener(new BillPayEditorActionListener(NewRequestBillPayActivity.this));

        /** Intialization of Report Menu */
        new ReportMenu(NewRequestBillPayActivity.this, userKey);
        /** Instantiating ItemListLoader Listener Class Object */
        new ItemListLoader(NewRequestBillPayActivity.this, userKey);

        /*
         * After All the initialization of variables,
         * First the bill providers are loaded from the server
         */
        if (isOnline) {
            // The provider request is made only when online; offline, a toast is shown and the
            // rest of onCreate still runs, so the form appears without providers being requested.
            fetchBillTitles();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }


        /* Query the settings of the service */
        Cursor cursor = dbHelper.queryServiceLimits(String.valueOf(serviceId));
        /* Read the service settings and requirement flags */
        if (cursor.getCount() > 0) {
            // Columns are read by position: 0 and 1 into serviceRowId and serviceRowValue, and 2
            // to 4 into the PIN, NID and sender flags. With several matching rows each one
            // overwrites the last, so the final row wins.
            while (cursor.moveToNext()) {
                serviceRowId = cursor.getInt(0);
                serviceRowValue = cursor.getInt(1);
                pinRequired = cursor.getInt(2);
                nidRequired = cursor.getInt(3);
                senderRequired = cursor.getInt(4);
            }
        } else {
            // With no row, the three flags keep their default 0, so later the confirm button keeps
            // its layout label.
            Toast.makeText(getApplicationContext(), "Service Not Available.", Toast.LENGTH_LONG).show();
        }
        // Sits after the if/else, so the cursor is closed whether or not a row was found.
        cursor.close();

        /*
         * Spinner item selection Listener for the provider.
         */
        providerSpinner.setOnItemSelectedListener(new AmountSpinnerListener(NewRequestBillPayActivity.this));
    }


    /*
     * This method is called to implement the action of Submit Button.
     * If all the inputs are valid, the confirmation dialog will be displayed
     */
    public void submitBillPay(View view) {

        /* Check if the Provider selection is valid or not */
        if (providerId == null || Integer.parseInt(providerId) < 1) {
            // Reached when providerId is null or parses below 1: for example null or "0" lands
            // here, while "3" passes on to the field checks.
            Toast.makeText(getApplicationContext(), "Please Select Provider.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checks run in this fixed order and stop at the first failure, so with both the account
        // number and the amount blank, only the account number shows an error and takes focus.
        if (!validateAccNumber()) {
            return;
        }

        if (!validateAccName()) {
            return;
        }

        if (!validateArea()) {
            return;
        }

        if (!validateAmount()) {
            return;
        }

        // Texts are copied untrimmed, because validation trimmed only to test emptiness; " 123 "
        // is stored and sent with its spaces. These fields feed both the confirmation dialog and
        // the request payload.
        accNumber = accNoInput.getText().toString();
        accName = accNameInput.getText().toString();
        areaName = areaInput.getText().toString();
        amount = amountInput.getText().toString();
        note = descInput.getText().toString();

        /* Displays the Confirmation Dialog for Bill Pay Request */
        showConfirmDialog();

    }


    /*
     * This method is called to send the Bill Pay Request.
     * This uses the String Request to send Post request
     */
    final void sendBillPayRequest() {
        /* Using the HashMap object to send the data for BillPay Request */
        HashMap<String, String> data = new HashMap<>();
        // providerId, the three account fields, amount and note come from submitBillPay; pin, nid
        // and sender keep their initial "" unless something in the package has set them.
        data.put("KEY_USERNAME", userName);
        data.put("KEY_USERLEVEL", String.valueOf(userLevel));
        data.put("KEY_SERVICE", "4");
        data.put("KEY_PROVIDER", providerId);
        data.put("KEY_AC_TITLE", accName);
        data.put("KEY_AC_AREA", areaName);
        data.put("KEY_RECEIVER", accNumber);
        data.put("KEY_AMOUNT", amount);
        data.put("KEY_NOTE", note);
        data.put("KEY_PIN", pin);
        data.put("KEY_NID", nid);
        data.put("KEY_SENDER", sender);

        /*
         * Hash Map is converted into a string and encrypted.
         */
        try {
            // The plaintext is the HashMap.toString() form, such as {KEY_AMOUNT=500, KEY_NOTE=,
            // ...} in hash order, not JSON. The encrypt result is passed through AesCipher.toHex
            // and kept in encryptedData rather than handed to the request object.
            encryptedData = AesCipher.toHex(new AesCipher().encrypt(data.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

        /* Request Creation for the server response. This is Post request. */
        String urlSendBillPay = baseUrl + "/billPayReq";

        /* Showing the Loading prompter the Update request */
        loadingDialog.show();
        // The value 1 is Volley's Request.Method.POST; the request, its response listener and its
        // error listener all receive this activity.
        BillPayRequest billPayRequest = new BillPayRequest(NewRequestBillPayActivity.this, 1, urlSendBillPay, new BillPaySendResponseListener(NewRequestBillPayActivity.this), new NewRequestBillPayErrorListener(NewRequestBillPayActivity.this));
        /* Initiates Volley library to Intiate the Network Call */
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(NewRequestBillPayActivity.this);
        /* Configuring the timeout for the Billing Request */
        int socketTimeout = 120000;
        /*
         * 120000 ms = two minutes, no retries, backoff multiplier 1
         */
        com.android.volley.DefaultRetryPolicy recharge_policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 0, 1f);
        // The policy is set before the request is added, so the queue makes a single two-minute
        // attempt; Volley.newRequestQueue above builds and starts a fresh queue on every call.
        billPayRequest.setRetryPolicy(recharge_policy);
        /* Add the request created to Volley Request Queue */
        requestQueue.add(billPayRequest);
    }


    /*
     * This method is called to fetch the Bill Pay Title from server response.
     * This uses the String Request to send Post request.
     */
    private void fetchBillTitles() {
        /* Using the HashMap object to send the data for BillPay Title Request */
        HashMap<String, String> data = new HashMap<>();
        // This payload carries only the user id, name and level; unlike the bill pay payload, it
        // includes KEY_USERID.
        data.put("KEY_USERID", String.valueOf(userId));
        data.put("KEY_USERNAME", userName);
        data.put("KEY_USERLEVEL", String.valueOf(userLevel));

        /*
         * Hash Map is converted into a string and encrypted.
         */
        try {
            // encryptedData is shared with sendBillPayRequest, so whichever of the two methods ran
            // last leaves its ciphertext there.
            encryptedData = AesCipher.toHex(new AesCipher().encrypt(data.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        /* Request Creation for the server response. This is Post request. */
        String urlRequest = baseUrl + "/billTitel";

        /* Showing the Loading prompter the Update request */
        loadingDialog.show();
        // Uses BillPayResponseListener and BillPayErrorListener, which differ from the listeners
        // of the bill pay submission, so provider loading and payment results are handled apart.
        BillPayRequest billPayRequest = new BillPayRequest(NewRequestBillPayActivity.this, 1, urlRequest, new BillPayResponseListener(NewRequestBillPayActivity.this), new BillPayErrorListener(NewRequestBillPayActivity.this));
        /* Initiates Volley library to Intiate the Network Call */
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(NewRequestBillPayActivity.this);
        /* Configuring the timeout for the Categories Request */
        int socketTimeout = 120000;
        /*
         * 120000 ms = two minutes, no retries, backoff multiplier 1
         */
        com.android.volley.DefaultRetryPolicy retry_policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 0, 1f);
        billPayRequest.setRetryPolicy(retry_policy);
        /* Add the request created to Volley Request Queue */
        requestQueue.add(billPayRequest);
    }


    /**
     * This method is to display the dialog with the confirmation data for the Bill Pay Request.
     * the bill details are given in a popup box. Two buttons are used for accepting or cancelling
     * the request.
     */
    private void showConfirmDialog() {
        /* An instance of a new Dialog object */
        final Dialog dialog = new Dialog(NewRequestBillPayActivity.this);
        /* The layout for the dialog is set as a new View */
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title bar is removed before setContentView, since Dialog accepts window features
        // only before content is set.
        dialog.setContentView(R.layout.confirm_bill_dialog1);
        /* Prohibits the Dismissal of the Dialog Interface */
        dialog.setCancelable(false);
        // The dialog is shown before its views are filled; the texts are set on the live dialog
        // right after.
        dialog.show();

        /* Instance of the TextViews and to display the billing information */
        TextView textProvider = (TextView) dialog.findViewById(R.id.text_provider);
        TextView textAccNumber = (TextView) dialog.findViewById(R.id.text_acc_number);
        TextView textAccName = (TextView) dialog.findViewById(R.id.text_acc_name);
        TextView textAreaName = (TextView) dialog.findViewById(R.id.text_area_name);
        TextView textAmount = (TextView) dialog.findViewById(R.id.text_amount);
        TextView textdesc = (TextView) dialog.findViewById(R.id.text_desc);
       /* Cancel and confirm button of the app */
        Button confirmButton = (Button) dialog.findViewById(R.id.btn_confirm);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);

        // Shows the values captured in submitBillPay, so later edits to the form do not change
        // this dialog.
        textProvider.setText(providerName);
        textAccNumber.setText(accNumber);
        textAccName.setText(accName);
        textAreaName.setText(areaName);
        textAmount.setText(amount);
        textdesc.setText(note);

        // Any one flag equal to 1 turns the button into "Next": for example pinRequired=0 and
        // nidRequired=1 gives "Next", while all three at 0 keep the layout's label.
        if (pinRequired == 1 || nidRequired == 1 || senderRequired == 1)
            confirmButton.setText("Next");

        /* Confirm Button Activity */
        confirmButton.setOnClickListener(new BillPayDialogClickListener(NewRequestBillPayActivity.this, dialog));
        /* Cancel Button Activity */
        cancelButton.setOnClickListener(new BillPayDismissListener(NewRequestBillPayActivity.this, dialog));
    }


    /**
     * This method is to display the dialog with the requirement inputs for the Bill Pay Request.
     * Only the required inputs are shown. Two buttons are used for accepting or cancelling
     * the request.
     */
    final void showPinDialog() {

        /* An instance of a new Dialog object */
        final Dialog dialog = new Dialog(NewRequestBillPayActivity.this);
        /* The layout for the dialog is set as a new View */
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_dialog2);
        /* Prohibits the Dismissal of the Dialog Interface */
        dialog.setCancelable(false);
        // Not cancelable, so only its own Confirm and Cancel buttons can close it.
        dialog.show();


        /* Instance of the Layouts which are shown only if they are required */
        LinearLayout pinLayout = (LinearLayout) dialog.findViewById(R.id.ll_pin);
        LinearLayout vIdLayout = (LinearLayout) dialog.findViewById(R.id.ll_v_id);
        LinearLayout senderLayout = (LinearLayout) dialog.findViewById(R.id.ll_sender_name);

        /* EditText instances which will be use for reading the data */
        final EditText pinInput = (EditText) dialog.findViewById(R.id.et_pinRequired);
        final EditText vIdInput = (EditText) dialog.findViewById(R.id.et_NID);
        final EditText senderInput = (EditText) dialog.findViewById(R.id.et_NID_name);
        /* Cancel and confirm button of the app */
        Button confirmButton = (Button) dialog.findViewById(R.id.btn_confirm);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);


       /* Declare the Input Method of the Edittext for the Pin & NID */
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // DigitsKeyListener.getInstance(false, false) accepts digits only, with no sign and no
        // decimal point, so "-12" or "1.5" cannot be typed; the sender field stays free text.
        pinInput.setKeyListener(DigitsKeyListener.getInstance(false, false));

        vIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        vIdInput.setKeyListener(DigitsKeyListener.getInstance(false, false));


        /* The Pin Input box is initially focused */
        pinInput.requestFocus();


        // Each section is made visible only when its flag is exactly 1; other values leave it as
        // the layout set it. Focus was requested on the PIN box whether or not its section shows.
        if (pinRequired == 1)
            pinLayout.setVisibility(View.VISIBLE);

        if (nidRequired == 1)
            vIdLayout.setVisibility(View.VISIBLE);

        if (senderRequired == 1)
            senderLayout.setVisibility(View.VISIBLE);


        /* Confirm Button Activity */
        confirmButton.setOnClickListener(new BillPayInputConfirmListener(NewRequestBillPayActivity.this, pinInput, vIdInput, senderInput, dialog));

        /* Cancel Button Activity */
        cancelButton.setOnClickListener(new BillPayPinDismissListener(NewRequestBillPayActivity.this, dialog));
    }


    /*
     * Text Watcher class implements TextWatcher for the input fields.
     * This is used to provide validation lookout in real time
     */
    private class FieldTextWatcher implements TextWatcher {
        /**
         * The field this watcher is attached to; its id selects which validator runs.
         */
        private View view;


        /*
         * Constructor to the Field Text Watcher class
         */
        private FieldTextWatcher(View view) {
            this.view = view;
        }


        /**
         * Empty callbacks that TextWatcher requires; validation waits for afterTextChanged so it
         * sees the final text.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void afterTextChanged(Editable s) {
            // Each edit revalidates its own field, so deleting the last character shows the error
            // at once and refocuses that field; ids not listed here do nothing.
            switch (view.getId()) {
                case R.id.input_acc_no:
                    validateAccNumber();
                    break;
                case R.id.input_acc_name:
                    validateAccName();
                    break;
                case R.id.input_area_name:
                    validateArea();
                    break;
                case R.id.input_amount:
                    validateAmount();
                    break;
            }
        }
    }
}
