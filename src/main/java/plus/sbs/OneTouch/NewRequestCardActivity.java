/*
 * Runs the prepaid card purchase screen. onCreate reads the user and settings from the "MyPref"
 * preferences and the service name from the intent, builds two tabs and the toolbar, and asks the
 * server for card operators when online; selections in the operator and amount spinners go to
 * listener classes built with this activity. Submit requires operatorId to be at least 1 and
 * rechecks the network, then opens a PIN dialog whose confirm button is rewired after showing.
 * sendBuyCardRequest encrypts the order into encryptedData and posts it to "/buyCard", while
 * buildReceipt and printWebView turn the card's details into a printed page. amount, pin,
 * serialNumber and cardPin are package-visible and are not assigned in this class.
 */
package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewRequestCardActivity extends android.support.v7.app.AppCompatActivity {
    private RechargeDatabase dbHelper;
    /**
     * The Progress dialog for the server response
     **/
    ProgressDialog loadingDialog;
    /**
     * The Alert dialog for the Pin input
     */
    AlertDialog pinDialog;
    /**
     * User Data:
     * <ul>
     * <li> User's ID: <b>userId</b></li>
     * <li> User's name: <b>userName</b></li>
     * <li> User level: <b>userLevel</b></li>
     * </ul>
     */
    private int userId, userLevel;
    private String userName;

    /* The user key passed with the intent */
    String userKey;

    /**
     * Application Settings Data:
     * <ul>
     * <li> Application's title bar label: <b>brand</b></li>
     * <li> Server base URL: <b>baseUrl<b/></li>
     * </ul>
     */
    String brand;
    /**
     * Prefix for "/getCardOpt", "/getcardAmount" and "/buyCard", each joined by plain string
     * concatenation.
     */
    private String baseUrl;

    /*Application's device ID: <b>deviceId<b/>*/
    String deviceId;

    /* Indicates the online state of the device.
     * Initial value is set for offline state which is updated as necessary */
    Boolean isOnline = false;

    /* Operator and card data */
    String[] optionNames;
    String[] cardNames, cardOptions, cardAmounts;
    private List<String> cardNameList = new ArrayList<>();
    private List<Integer> cardIdList = new ArrayList<>();
    private List<Integer> amountIdList = new ArrayList<>();


    /* Operator Spinner */
    Spinner operatorSpinner;

    Spinner amountSpinner;

    /*
     * Selected operator label.
     */
    String operatorLabel;
    /* Id for the selected operator */
    String operatorId = "0";
    /* Card type label */
    String cardType;
    /* Amount label */
    String amountLabel;
    /* Request amount */
    String amount;
    /* Pin of the user input */
    private TextInputLayout pinLayout;
    /**
     * Rebound to the newly inflated EditText each time submitBuyCard opens a dialog, so
     * validatePin reads the field of the current dialog; it is null until the first dialog is
     * built.
     */
    EditText pinInput;
    /**
     * Sent as KEY_PIN in the buy request; nothing in this class assigns it.
     */
    String pin;
    /* Request String in encrypted format */
    String encryptedData;
    /* Serial */
    String serialNumber;
    /* Pin */
    String cardPin;

    /* Receipt view to print */
    WebView receiptView;

    /* Connection Status checker object */
    private NetworkChecker connectionChecker;

    /* Toolbar */
    private Toolbar toolbar;

    /* User's Lock State */
    private int lockState;

    /* Tab Titles */
    private String[] tabTitles = {"History", "SMS", "Prepaid", "BillPay", "Report"};

    /*
     * The service name passed with the intent
     */
    private String serviceName;

    /*
     * This method is called to print a WebView Object
     */
    void printWebView(WebView webView) {
        // The job name is the app_name string plus "Print", and default PrintAttributes are
        // passed, so no media size or orientation is preset.
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        String jobName = getString(R.string.app_name) + "Print";
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    /*
     * This method is called to focus on the EditText of given view
     * and display the soft keyboard
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            // Same focus-then-keyboard rule: the window's soft-input mode changes only when focus
            // is granted.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /*
     * This method is called for user input validation.
     * This checks if the pin is given.
     * The <b>pinLayout</b> objects allows the display of error message
     */
    final boolean validatePin() {
        // A trimmed-empty PIN sets "Enter PIN" and refocuses the field; package visibility lets
        // other classes in the package run this check.
        if (pinInput.getText().toString().trim().isEmpty()) {
            pinLayout.setError("Enter PIN");
            focusAndShowKeyboard(pinInput);
            return false;
        } else {
            // Clears the error line as soon as any non-blank PIN is present.
            pinLayout.setErrorEnabled(false);
        }
        return true;
    }

    /* This method is used to implement the cancel button action event */
    public void cancelBuyCard(View view) {
        // Closes the screen without sending a purchase request.
        finish();
    }

    /*
     * This method is used to build the print data format.
     * The receipt info data is rendered in a WebView object
     */
    final void buildReceipt() {
        // Each call builds a new off-screen WebView, and receiptView is pointed at it at the end,
        // replacing any earlier receipt.
        WebView mWebView = new WebView(NewRequestCardActivity.this);

        // The client is attached before loading, so it receives this page's load callbacks.
        mWebView.setWebViewClient(new RequestCardWebViewClient(NewRequestCardActivity.this));

        // Values are concatenated straight into the HTML, so an unset field prints as the text
        // "null"; for example, serialNumber never set gives "Serial: null".
        @SuppressWarnings("SpellCheckingInspection") String printData = "<html><body>"
                + "<h1>Brand: " + brand + "</h1>"
                + "<h1>Operator: " + operatorLabel + "</h1>"
                + "<h1>Type: " + cardType + "</h1>"
                + "<h1>Amount: " + amountLabel + "</h1>"
                + "<h1>Serial: " + serialNumber + "</h1>"
                + "<h1>PIN: " + cardPin + "</h1>"
                + "</body></html>";

        // A null base URL makes WebView load the page as about:blank; the HTML string is passed
        // directly with UTF-8 encoding.
        mWebView.loadDataWithBaseURL(null, printData, "text/HTML", "UTF-8", null);

        // The reference is stored right after loading starts, while the load itself finishes
        // asynchronously.
        receiptView = mWebView;
    }


    /*
     * This method is for the onCreate event.
     * Creates the View on the layout file which contains
     * the option selections for the card purchase.
     * Also initialize the instances for the respective objects
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_prepaid);
        /* The Database Handler */
        dbHelper = new RechargeDatabase(NewRequestCardActivity.this);

        SharedPreferences preferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        /* Accessing the User Profile */
        userId = preferences.getInt("KEY_id", 0);
        userName = preferences.getString("KEY_userName", null);
        userLevel = preferences.getInt("KEY_type", 0);

        /* Accessing the Application Configuration */
        deviceId = preferences.getString("KEY_deviceId", null);
        brand = preferences.getString("KEY_brand", null);
        baseUrl = preferences.getString("KEY_url", null);
        lockState = preferences.getInt("KEY_lock", 0);

        final Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        // Only the service name is taken from the intent; this screen reads no service id.
        serviceName = intent.getStringExtra("KEY_serviceName");

        TabHost tabHost = findViewById(R.id.tabHost);
        // setup() is required before addTab because the TabHost comes from findViewById.
        tabHost.setup();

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
        setSupportActionBar(toolbar);
        ImageView imageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);

        // Only lockState 1 shows the secure icon; the default 0 or any other value shows the
        // no-security icon.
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
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        /** Instantiates the Home event listener for the UP-button on the Toolbar */
        toolbar.setNavigationOnClickListener(new RequestCardClickListener(NewRequestCardActivity.this));

        /* Loader prompter object */
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading.....");
        // Not cancelable, so the back key cannot close it while a request is pending.
        loadingDialog.setCancelable(false);

        /* Spinner for the Selection of Operator */
        operatorSpinner = (Spinner) findViewById(R.id.spinnerOperator);
        /* Spinner for the Selection of Amount */
        amountSpinner = (Spinner) findViewById(R.id.spinnerAmount);

        /* Connection Status checker object */
        connectionChecker = new NetworkChecker(getApplicationContext());
        /* Network connection status check */
        isOnline = connectionChecker.isNetworkAvailable();

        /** Initialization of Report Menu */
        new ReportMenu(NewRequestCardActivity.this, userKey);
        /** Instantiating ItemListLoader Listener Class Object */
        new ItemListLoader(NewRequestCardActivity.this, userKey);

        /*
         * After All the initialization of variables,
         * First the Operator names are loaded from the server
         */
        if (isOnline) {
            // Operators are requested only when online at startup; card amounts come through
            // fetchCardAmounts, which this class never calls itself.
            fetchCardOptions();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

        /*
         * Spinner listener for the Operator Spinner
         */
        operatorSpinner.setOnItemSelectedListener(new CardSpinnerListener(NewRequestCardActivity.this));

        /*
         *Spinner listener for the Amount Spinner
         */
        amountSpinner.setOnItemSelectedListener(new CardAmountSelectListener(NewRequestCardActivity.this));

    }

    /*
     * This method is called to implement the action of Submit Button.
     * If the operator is selected and the device is online, the PIN dialog will be displayed
     */
    public void submitBuyCard(View view) {
        // To send the buy request, the internet connection should be available.
        connectionChecker = new NetworkChecker(getApplicationContext());
        // A new NetworkChecker replaces the one from onCreate, so each Submit uses the current
        // connection state.
        isOnline = connectionChecker.isNetworkAvailable();

        /* Check if the Operator selection is valid or not */
        if (Integer.parseInt(operatorId) < 1) {
            // operatorId starts as "0", so until a selection sets it to "1" or more, such as "5",
            // this toast shows and nothing else happens. This check runs before the network check,
            // so an unselected operator is reported before a missing connection.
            Toast.makeText(getApplicationContext(), "Please Select Operator.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isOnline) {
            // A fresh dialog view is inflated for every Submit with no parent, and its EditText
            // and layout replace the pinInput and pinLayout fields.
            View layout1 = getLayoutInflater().inflate(R.layout.dialog_pin, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewRequestCardActivity.this);
            alertDialogBuilder.setView(layout1);
            alertDialogBuilder.setCancelable(false);
            /* Instantiate Input Pin and respective Layout */
            pinInput = (EditText) layout1.findViewById(R.id.et_pin);
            pinLayout = (TextInputLayout) layout1.findViewById(R.id.input_layout_pin);
            /* Text changed listener for the EditText */
            pinInput.addTextChangedListener(new PinTextWatcher(pinInput));
            /* Focus Change Listener for the EditText */
            pinInput.setOnFocusChangeListener(new NewRequestCardFocusListener(NewRequestCardActivity.this));
            pinInput.requestFocus();
            /* Editor Activity Listener for the EditText */
            pinInput.setOnEditorActionListener(new NewRequestCardEditorActionListener(NewRequestCardActivity.this));

            /* Cancel Button Activity */
            alertDialogBuilder.setNegativeButton("No", new NewRequestCardCancelListener(NewRequestCardActivity.this));
            /* Confirm Button Activity */
            alertDialogBuilder.setPositiveButton("Yes", new NewRequestCardDialogListener(NewRequestCardActivity.this));

            /* Create the alert dialog Instance */
            pinDialog = alertDialogBuilder.create();
            // show() must come before getButton, which returns null until the dialog has been
            // shown.
            pinDialog.show();

            // Replacing the positive button's listener after show removes the automatic dismiss
            // that AlertDialog performs for "Yes", so the dialog stays open unless the new
            // listener closes it.
            pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new NewRequestCardClickListener(NewRequestCardActivity.this));
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }


    /*
     * This method is called to send the Buy Card Request.
     * This uses the String Request to send Post request
     */
    final void sendBuyCardRequest() {
        /* Using the HashMap object to send the data for Card Request */
        HashMap<String, String> data = new HashMap<>();
        // operatorId is the selection already checked in submitBuyCard; amount and pin come from
        // fields set outside this class.
        data.put("KEY_USERNAME", userName);
        data.put("KEY_USERLEVEL", String.valueOf(userLevel));
        data.put("KEY_SERVICE", "2");
        data.put("KEY_OPERATOR", operatorId);
        data.put("KEY_AMOUNT", amount);
        data.put("KEY_PIN", pin);

        /*
         * Hash Map is converted into a string and encrypted.
         */
        try {
            // The plaintext is the HashMap.toString() form {KEY=value, ...}; the encrypted hex
            // goes into encryptedData rather than to the request, so it must be set before the
            // request is built.
            encryptedData = AesCipher.toHex(new AesCipher().encrypt(data.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // Now sending it to Server

        String urlGetCardRequest = baseUrl + "/buyCard";

        loadingDialog.show();
        // The value 1 is Volley's POST method; responses go to CardRequestListener and errors to
        // NewRequestCardErrorHandler, the same error handler fetchCardOptions uses.
        NewRequestCardRequest newRequestCardRequest = new NewRequestCardRequest(NewRequestCardActivity.this, 1, urlGetCardRequest, new CardRequestListener(NewRequestCardActivity.this), new NewRequestCardErrorHandler(NewRequestCardActivity.this));

        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(NewRequestCardActivity.this);

        int socketTimeout = 120000;
        /*
         * 120000 ms = two minutes, no retries, backoff multiplier 1
         */
        com.android.volley.DefaultRetryPolicy retry_policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 0, 1f);
        // A single two-minute attempt; each call also creates and starts its own Volley queue.
        newRequestCardRequest.setRetryPolicy(retry_policy);

        requestQueue.add(newRequestCardRequest);

    }

    /*
     * This method is called to fetch the card operators from the server.
     * This sends a Post request.
     */
    private void fetchCardOptions() {
        // Nothing is encrypted here; only the URL and this activity go to the request, and
        // encryptedData is left as it was.
        loadingDialog.show();

        NewRequestCardOperatorRequest newRequestCardRequest = new NewRequestCardOperatorRequest(NewRequestCardActivity.this, 1, baseUrl + "/getCardOpt", new CardOperatorResponseListener(NewRequestCardActivity.this), new NewRequestCardErrorHandler(NewRequestCardActivity.this));

        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(NewRequestCardActivity.this);

        int socketTimeout = 120000;
        /*
         * 120000 ms = two minutes, no retries, backoff multiplier 1
         */
        com.android.volley.DefaultRetryPolicy retry_policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 0, 1f);
        newRequestCardRequest.setRetryPolicy(retry_policy);

        requestQueue.add(newRequestCardRequest);
    }


    /*
     * This method is called to fetch the card amounts from the server.
     * This sends a Post request.
     */
    final void fetchCardAmounts() {
        loadingDialog.show();

        // Unlike the operator fetch, errors here go to NewRequestCardAmountErrorListener, while
        // responses go to AmountResponseListener.
        NewRequestCardAmountRequest newRequestCardRequest = new NewRequestCardAmountRequest(NewRequestCardActivity.this, 1, baseUrl + "/getcardAmount", new AmountResponseListener(NewRequestCardActivity.this), new NewRequestCardAmountErrorListener(NewRequestCardActivity.this));

        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(NewRequestCardActivity.this);

        int socketTimeout = 120000;
        /*
         * 120000 ms = two minutes, no retries, backoff multiplier 1
         */
        com.android.volley.DefaultRetryPolicy retry_policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 0, 1f);
        newRequestCardRequest.setRetryPolicy(retry_policy);

        requestQueue.add(newRequestCardRequest);
    }

    /*
     * Text Watcher class implements TextWatcher for the pin input field.
     * This is used to provide validation lookout in real time
     */
    private class PinTextWatcher implements TextWatcher {
        /**
         * The field this watcher is attached to, checked by id before validating.
         */
        private View view;

        /*
         * Constructor to the Pin Text Watcher class
         */
        private PinTextWatcher(View view) {
            this.view = view;
        }


        /**
         * Empty callbacks that TextWatcher requires; only afterTextChanged acts.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void afterTextChanged(Editable s) {
            // Only the et_pin field triggers validation, and every edit re-runs validatePin, so
            // clearing the PIN shows "Enter PIN" at once.
            if (view.getId() == R.id.et_pin) {
                validatePin();
            }
        }
    }
}
