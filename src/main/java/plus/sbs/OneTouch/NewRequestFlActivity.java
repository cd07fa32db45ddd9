/*
 * Collects a number and an amount for one service, checks them against locally stored limits and a
 * prefix-based rate, shows the cost for confirmation, and posts an encrypted request to the
 * server. onCreate reads the session from shared preferences and the service id from the intent,
 * then shapes the form by service id and loads recent numbers and the service's limits and
 * extra-field flags from RechargeDatabase. clickContinueButton captures number, amount and type,
 * and calculateAndConfirm validates them, finds the longest matching stored prefix, computes the
 * cost and opens the confirm dialog. That dialog and the PIN dialog hand their buttons to listener
 * objects built with this activity, and showPinDialog and sendRequest are not private so such
 * objects can reach them.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewRequestFlActivity extends android.support.v7.app.AppCompatActivity implements AdapterView.OnItemSelectedListener{

    /**
     * Sent as KEY_PIN, KEY_NID and KEY_SENDER by sendRequest; they stay empty strings unless
     * something sets them before the request is built.
     */
    String pin="", nid="", senderName="";
    /**
     * serviceType is the 1-based position of the chosen radio button or spinner entry as a string;
     * calculateAndConfirm turns an empty value into "1". typeName is the label shown in the
     * confirm dialog.
     */
    private String serviceType="", typeName ="";
    private TextInputLayout numberLayout, amountLayout;
    private AutoCompleteTextView numberInput;
    private EditText amountInput;
    private RadioGroup typeGroup;
    private RadioButton radioCashIn, radioCashOut, radioThird;
    private Spinner bankSpinner;
    private Toolbar toolbar;
    private TextView typeLabel;
    /**
     * minAmount and maxAmount come from the last service-limit row read in onCreate and stay 0
     * when there is none, so checkMaxAmount then rejects any positive amount. lockState 1 selects
     * the secure toolbar icon.
     */
    private int minAmount, maxAmount, lockState;
    /**
     * Each *Required flag is 1 when the service-limit row asks for that extra input; any other
     * value hides the matching field.
     */
    int serviceId, pinRequired, nidRequired, senderRequired;
    /**
     * Total price from calculateAndConfirm, shown in the confirm dialog.
     */
    private double cost;
    private List<String> mapKey = new ArrayList<String>();
    private List<Integer> bankType = new ArrayList<Integer>();
    private List<Integer> bankId = new ArrayList<Integer>();
    private List<String> prefixList = new ArrayList<String>();
    private List<String> numberList = new ArrayList<String>();
    private LinearLayout radioLayout, springLayout;
    private String[] prefixes; String[] numbers, recentNumbers;
    List<String> cachedList = new ArrayList<String>();
    Button flexiButton;
    /**
     * Set to 0 and not changed anywhere in this class.
     */
    int pendingCount = 0;
    ProgressDialog loadingDialog;
    /**
     * amount and number hold the raw field text captured by clickContinueButton; the checks and
     * the request all read these copies rather than the live fields.
     */
    private String matchedPrefix, amount="", userName, brandName, balance, serverUrl;
    String deviceId, userKey, serviceName, number;
    private NetworkChecker connectionChecker;
    /**
     * Captured once in onCreate, so clickContinueButton acts on connectivity at creation, not at
     * the time of the click.
     */
    Boolean internetAvailable = false;
    /**
     * Hex string of the last encrypted payload; sendRequest leaves it unchanged if encryption
     * throws.
     */
    String encryptedRequest;
    RechargeDatabase database;
    private int userId, userLevel;
    /**
     * Spinner labels for service 128; the position plus one becomes serviceType.
     */
    private String[] bankNames = {"FSIBL","BCBL","JBL","RBL"};
    /**
     * Spinner labels for service 256, mapped to serviceType the same way as bankNames.
     */
    private String[] walletNames = {"GP Wallet","DBBL","mCash","UCash","MYCash","IFIC","OK Banking"};

    /**
     * Shows the soft keyboard only when the view actually took focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Assumes amount already passed validateAmount, because parseInt would throw on an empty
     * string. The bound is inclusive: with maxAmount 1000, 1000 passes and 1001 shows the error.
     */
    private boolean checkMaxAmount() {
        if (Integer.parseInt(amount)<=maxAmount) {
            amountLayout.setErrorEnabled(false);
            return true;
        } else {
            amountLayout.setError("Maximum Amount "+maxAmount);
            focusView(amountInput);
            return false;
        }
    }

    /**
     * Inclusive lower bound; with minAmount 10, an amount of 9 sets the error and moves focus to
     * the amount field.
     */
    private boolean checkMinAmount() {
        if (Integer.parseInt(amount)>=minAmount) {
            amountLayout.setErrorEnabled(false);
            return true;
        } else {
            amountLayout.setError("Minimum Amount "+minAmount);
            focusView(amountInput);
            return false;
        }
    }

    /**
     * Builds the request map from the values captured earlier, encrypts the map's toString form
     * with AesCipher, and keeps the hex result in encryptedRequest rather than passing it to the
     * request object. The loading dialog is shown before queuing, and a new Volley queue is
     * created on each call.
     */
    final void sendRequest(){
            HashMap<String, String> postData = new HashMap<String, String>();
            postData.put("KEY_USERID", String.valueOf(userId));
            postData.put("KEY_USERNAME", userName);
            postData.put("KEY_USERLEVEL", String.valueOf(userLevel));
            postData.put("KEY_SERVICE", String.valueOf(serviceId));
            postData.put("KEY_NUMBER", number);
            postData.put("KEY_AMOUNT", amount);
            postData.put("KEY_TYPE", serviceType);
            postData.put("KEY_PIN", pin);
            postData.put("KEY_NID", nid);
            postData.put("KEY_SENDER", senderName);
            // If encryption throws, the exception text is toasted and the request is still queued
            // with whatever encryptedRequest held before.
            try {
                AesCipher cipher = new AesCipher();
                byte[] aesOne = cipher.encrypt(postData.toString());
                String aesTwo = AesCipher.toHex(aesOne);
                encryptedRequest = aesTwo;
            }catch (Exception e){
                Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
            }
        loadingDialog.show();
        String url = serverUrl + "/request";
            com.android.volley.Request<String> dfsRequest = new NewRequestFlRequest(this,1,url,
                    new NewRequestFlResponseListener(this),new NewRequestFlErrorListener(this));
            com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // Volley's DefaultRetryPolicy: 120000 ms timeout, 0 retries and a backoff multiplier of
        // 1.0, so a slow or failed post is attempted once.
        dfsRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                120000,
                0,
                1.0F));
            queue.add(dfsRequest);
    }

    /**
     * Non-cancelable dialog summarising number, amount, type and cost. The buttons get listener
     * objects built with this activity and the dialog.
     */
    private void showConfirmDialog(){
        final Dialog myDialog = new Dialog(NewRequestFlActivity.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.confirm_dialog1);
        myDialog.setCancelable(false);
        myDialog.show();
        TextView textNumber = (TextView)myDialog.findViewById(R.id.text_number);
        TextView textAmount = (TextView)myDialog.findViewById(R.id.text_amount);
        TextView textType = (TextView)myDialog.findViewById(R.id.text_type);
        TextView textPrice = (TextView)myDialog.findViewById(R.id.text_cost);
        Button confirmButton = (Button) myDialog.findViewById(R.id.btn_confirm);
        Button cancelButton = (Button) myDialog.findViewById(R.id.btn_cancel);
        textNumber.setText(number);
        textAmount.setText(amount);
        textType.setText(typeName);
        textPrice.setText(String.valueOf(cost));
        // When any extra input is needed, the confirm button reads "Next", because another step
        // follows.
        if(pinRequired == 1 || nidRequired == 1 || senderRequired == 1){
            confirmButton.setText("Next");
        }
        confirmButton.setOnClickListener(new NewRequestFlConfirmClickListener(this,myDialog));
        cancelButton.setOnClickListener(new NewRequestFlCancelClickListener(this,myDialog));
    }

    /**
     * Second, non-cancelable dialog for PIN, NID and sender name. The layouts are shown only when
     * needed; the submit listener receives the fields, the parsed amount and the dialog.
     */
    final void showPinDialog(){
        final Dialog myDialog = new Dialog(NewRequestFlActivity.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.confirm_dialog2);
        myDialog.setCancelable(false);
        myDialog.show();
        LinearLayout linearPin=(LinearLayout) myDialog.findViewById(R.id.ll_pin);
        LinearLayout linearVid=(LinearLayout) myDialog.findViewById(R.id.ll_v_id);
        LinearLayout linearSender=(LinearLayout) myDialog.findViewById(R.id.ll_sender_name);
        EditText textPin=(EditText)myDialog.findViewById(R.id.et_pinRequired);
        EditText textVid=(EditText)myDialog.findViewById(R.id.et_NID);
        EditText textSender=(EditText)myDialog.findViewById(R.id.et_NID_name);
        Button confirmButton = (Button) myDialog.findViewById(R.id.btn_confirm);
        Button cancelButton = (Button) myDialog.findViewById(R.id.btn_cancel);
        // PIN and NID fields accept digits only: no sign and no decimal point.
        textPin.setInputType(InputType.TYPE_CLASS_NUMBER);
        textPin.setKeyListener(DigitsKeyListener.getInstance(false, false));
        textVid.setInputType(InputType.TYPE_CLASS_NUMBER);
        textVid.setKeyListener(DigitsKeyListener.getInstance(false, false));
        textPin.requestFocus();
        int amountValue = Integer.parseInt(amount);
        if(pinRequired == 1){
            linearPin.setVisibility(View.VISIBLE);
        }
        // NID and sender name apply only from 5000 upward: an amount of 4999 keeps both hidden
        // even when the flags are 1, and 5000 shows them. The single & evaluates both sides, which
        // gives the same result here.
        if((amountValue > 4999) & (nidRequired == 1)){
            linearVid.setVisibility(View.VISIBLE);
        }
        if((amountValue > 4999) & (senderRequired == 1)){
            linearSender.setVisibility(View.VISIBLE);
        }
        confirmButton.setOnClickListener(new NewRequestFlSubmitListener(this, textPin,amountValue, textVid,textSender,myDialog));
        cancelButton.setOnClickListener(new NewRequestDismissListener(this, myDialog));
    }

    /**
     * Runs the checks in order and stops at the first failure, so later checks can rely on the
     * earlier ones, for example checkMinAmount parsing an amount validateAmount already found
     * non-empty.
     */
    private void calculateAndConfirm(){
        if (!validateNumber()) {
            return;
        } else if (!validateAmount()) {
            return;
        } else if (!checkMinAmount()) {
            return;
        } else if (!checkMaxAmount()) {
            return;
        } else {
            if(serviceType.isEmpty()){
                serviceType = "1";
            }
            // Cleared on each call so prefixes from an earlier click are not mixed with the ones
            // for the current service type.
            prefixList.clear();
            Cursor cursor1 = database.queryPrefixes(String.valueOf(serviceId),serviceType);
            if (cursor1.getCount() > 0) {
                while (cursor1.moveToNext()) {
                    String Prefix = cursor1.getString(0);
                    prefixList.add(Prefix);
                }
                prefixes = prefixList.toArray(new String[prefixList.size()]);
                // Shorten the number one digit at a time until it matches a known prefix
                int length = number.length();
                matchedPrefix = null;
                // Each pass drops the last character before comparing, so the full number is never
                // compared and the first hit is the longest proper prefix. Example: for
                // 01712345678 with stored prefixes 017 and 0171, the buffer shrinks to 0171 first
                // and that is kept.
                String buffer = number; boolean is = false; int m = 0;
                while (m < length && !is) {
                    buffer = new StringBuilder(buffer).deleteCharAt(buffer.length() - 1).toString();
                    int j = 0;
                    while (j < prefixes.length) {
                        if (prefixes[j].equals(buffer)) {
                            matchedPrefix = buffer;
                            is = true;
                        }
                        j++;
                    }
                    m++;
                }
                // If nothing matched, matchedPrefix is null, which no rate row has.
                Cursor cursor2 = database.queryRate(String.valueOf(serviceId),serviceType,matchedPrefix);
                // For each rate row, base = rate × amount and cost = base − base × discount/100 +
                // base × tax/100; only the last row's value survives. Example: rate 1, amount 100,
                // discount 2, tax 0 gives 100 − 2 + 0 = 98.0. The fourth column is read but not
                // used.
                if (cursor2.getCount() > 0) {
                    while (cursor2.moveToNext()) {
                        double rate = cursor2.getDouble(0);
                        double discount = cursor2.getDouble(1);
                        double tax = cursor2.getDouble(2);
                        int success = cursor2.getInt(3);
                        double amountValue = Integer.parseInt(amount);
                        cost = (rate * amountValue) - ((rate * amountValue) * discount / 100) + (((rate * amountValue) * tax / 100));
                    }
                    showConfirmDialog();
                }else {
                    Toast.makeText(getApplicationContext(),"Rate Not Available.",Toast.LENGTH_LONG).show();
                }
                cursor2.close();
            }else {
                Toast.makeText(getApplicationContext(),"Prefix Not Available.",Toast.LENGTH_LONG).show();
            }
            cursor1.close();
        }
    }

    /**
     * Only checks that the trimmed text is non-empty; the number-only input type keeps other
     * characters out.
     */
    private boolean validateAmount() {
            String amountValue = amountInput.getText().toString().trim();
            if (amountValue.isEmpty()) {
                amountLayout.setError(getString(R.string.err_msg_amount));
                focusView(amountInput);
                return false;
            } else {
                amountLayout.setErrorEnabled(false);
                return true;
            }
    }

    /**
     * matches() tests the whole string. Service 64 allows eight or nine digits after the leading
     * 01 and a nonzero digit; other services allow exactly eight. Services above 256 replace this
     * with any 9 to 16 digits, with -, +, / or spaces allowed between them.
     */
    private boolean validateNumber() {
        String regex = "";
        String numValue="";
        if(serviceId == 64) {
            regex = "^?01[1-9]\\d{8,9}$";
        }else {
            regex = "^?01[1-9]\\d{8}$";
        }
        if(serviceId > 256) {
            regex = "^[-+\\/\\s]*([0-9][-+\\/\\s]*){9,16}$";
        }
        Pattern patt = Pattern.compile(regex);
        numValue = numberInput.getText().toString();
        Matcher matcher = patt.matcher(numValue);
        if (matcher.matches()) {
            numberLayout.setErrorEnabled(false);
            return true;
        } else {
            numberLayout.setError(getString(R.string.err_msg_number));
            focusView(numberInput);
            return false;
        }
    }

    /**
     * Required by the spinner listener interface; the selection is read directly in
     * clickContinueButton instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fixes serviceType and typeName from the radio group for services 8, 32 and 64, or from the
     * spinner for 128 and 256, then copies the field text. Example: checking the second radio
     * button gives index 1, so serviceType is "2".
     */
    public void clickContinueButton(View v) {
        if(serviceId == 8 || serviceId == 32 || serviceId == 64) {
            int selectedId = typeGroup.getCheckedRadioButtonId();
            RadioButton radioButton = (RadioButton) findViewById(selectedId);
            View radioButtonV = typeGroup.findViewById(selectedId);
            int index = typeGroup.indexOfChild(radioButtonV);
            serviceType = String.valueOf(index + 1);
            typeName = (String) radioButton.getText();
        }
        if(serviceId == 128 || serviceId == 256) {
            serviceType = String.valueOf(bankSpinner.getSelectedItemPosition()+1);
            typeName = bankSpinner.getSelectedItem().toString();
        }
        number = numberInput.getText().toString();
        amount = amountInput.getText().toString();
        if (internetAvailable == true) {
            calculateAndConfirm();
        } else {
            Toast.makeText(getApplicationContext(),"No Internet Connection.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the session and service, builds the two tabs and toolbar, adapts the type controls to
     * the service id, and then reads recent numbers and service limits from the local database.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request);
        database = new RechargeDatabase(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading.....");
        loadingDialog.setCancelable(false);
        SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        userId = prefs.getInt("KEY_id",0);
        userName = prefs.getString("KEY_userName", null);
        userLevel = prefs.getInt("KEY_type", 0);
        deviceId = prefs.getString("KEY_deviceId", null);
        brandName = prefs.getString("KEY_brand", null);
        balance = prefs.getString("KEY_balance", null);
        serverUrl = prefs.getString("KEY_url", null);
        lockState = prefs.getInt("KEY_lock",0);
        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        serviceId = intent.getIntExtra("KEY_serviceId",0);
        serviceName = intent.getStringExtra("KEY_serviceName");
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec(this.serviceName);
        tabSpec1.setContent(R.id.tab1);
        tabSpec1.setIndicator(this.serviceName);
        tabHost.addTab(tabSpec1);
        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("Reports");
        tabSpec2.setContent(R.id.tab2);
        tabSpec2.setIndicator("Reports");
        tabHost.addTab(tabSpec2);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brandName);
        setSupportActionBar(toolbar);
        ImageView viewSecure = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        if(lockState == 1){
            viewSecure.setImageResource(R.drawable.secure);
        }else{
            viewSecure.setImageResource(R.drawable.no_security);
        }
        // The home arrow is replaced by a home icon; the click goes to a listener built with this
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new OpenSecondActivityListener(this));
        connectionChecker = new NetworkChecker(getApplicationContext());
        internetAvailable = connectionChecker.isNetworkAvailable();
        ReportMenu reportMenu = new ReportMenu(this, userKey);
        typeLabel=(TextView) findViewById(R.id.type_text);
        bankSpinner=(Spinner) findViewById(R.id.spinnerType);
        typeGroup = (RadioGroup) findViewById(R.id.radioGroupType);
        numberLayout = (TextInputLayout) findViewById(R.id.input_layout_number);
        amountLayout = (TextInputLayout) findViewById(R.id.input_layout_amount);
        numberInput = (AutoCompleteTextView) findViewById(R.id.input_number);
        numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountInput = (EditText) findViewById(R.id.input_amount);
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        flexiButton=(Button) findViewById(R.id.btn_flexi);
        radioLayout = (LinearLayout)findViewById(R.id.layout_radio);
        springLayout = (LinearLayout)findViewById(R.id.layout_spring);
        numberInput.addTextChangedListener(new InputWatcher(numberInput));
        amountInput.addTextChangedListener(new InputWatcher(amountInput));
        amountInput.setOnEditorActionListener(new EditorActionListener(this));
        // Services above 256 have no type choice, so serviceType stays empty until
        // calculateAndConfirm makes it "1".
        if(serviceId > 256){
            typeLabel.setVisibility(View.GONE);
            typeGroup.setVisibility(View.GONE);
        }
        // Services 32 and 64 set the same labels, and both show the third radio button.
        if(serviceId == 32){
            radioCashIn = (RadioButton) findViewById(R.id.radio1);
            radioCashIn.setText("Cash In");
            radioCashOut = (RadioButton) findViewById(R.id.radio2);
            radioCashOut.setText("Cash Out");
            radioThird = (RadioButton) findViewById(R.id.radio3);
            radioThird.setVisibility(View.VISIBLE);
        }
        if(serviceId == 64){
            radioCashIn = (RadioButton) findViewById(R.id.radio1);
            radioCashIn.setText("Cash In");
            radioCashOut = (RadioButton) findViewById(R.id.radio2);
            radioCashOut.setText("Cash Out");
            radioThird = (RadioButton) findViewById(R.id.radio3);
            radioThird.setVisibility(View.VISIBLE);
        }
        // Services 128 and 256 swap the radio group for the spinner, filled with bankNames or
        // walletNames respectively.
        if(serviceId == 128){
            radioLayout.setVisibility(View.GONE);
            springLayout.setVisibility(View.VISIBLE);
            typeLabel.setText("Select Partner : ");
            bankSpinner.setOnItemSelectedListener(this);
            ArrayAdapter bankAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, bankNames);
            bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            bankSpinner.setAdapter(bankAdapter);
        }
        if(serviceId == 256){
            radioLayout.setVisibility(View.GONE);
            springLayout.setVisibility(View.VISIBLE);
            typeLabel.setText("Select Partner : ");
            bankSpinner.setOnItemSelectedListener(this);
            ArrayAdapter walletAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, walletNames);
            walletAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            bankSpinner.setAdapter(walletAdapter);
        }
        ReportMenu reportMenu1 = new ReportMenu(this, userKey);
        ItemListLoader itemListLoader = new ItemListLoader(this, userKey);
        // Previously used numbers for auto-completion
        Cursor cursor1 = database.queryNumbers();
        if (cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                String Prefix = cursor1.getString(0);
                numberList.add(Prefix);
            }
            // The adapter suggests stored numbers once at least five characters are typed. The
            // list is never null, so the adapter is set whenever rows exist.
            if (numberList != null) {
                numbers = numberList.toArray(new String[numberList.size()]);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.select_dialog_item,numbers);
                numberInput.setThreshold(5);
                numberInput.setAdapter(adapter);
            }
        }
        cursor1.close();
        Cursor cursor2 = database.queryServiceLimits(String.valueOf(serviceId));
        // If several rows come back, the last one wins. With none, the limits and flags stay 0 and
        // only a toast is shown; the form stays usable.
        if (cursor2.getCount() > 0) {
            while (cursor2.moveToNext()) {
                minAmount = cursor2.getInt(0); maxAmount = cursor2.getInt(1); pinRequired = cursor2.getInt(2);
                nidRequired = cursor2.getInt(3); senderRequired = cursor2.getInt(4);
            }
        }else {
            Toast.makeText(getApplicationContext(),"Service Not Available."
                    ,Toast.LENGTH_LONG).show();
        }
        cursor2.close();
    }

    /**
     * Revalidates the field it was attached to after every edit, and refreshes the number field's
     * hint with its current length.
     */
    private class InputWatcher implements TextWatcher {
        private View view;
        private InputWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Runs for edits in either field but always shows the number field's length, padded with
         * spaces after the label.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            numberLayout.setHint("Mobile Number                                  "+String.valueOf(numberInput.getText().toString().length()));
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.input_number:
                    validateNumber();
                    break;
                case R.id.input_amount:
                    validateAmount();
                    break;
            }
        }
    }
}
