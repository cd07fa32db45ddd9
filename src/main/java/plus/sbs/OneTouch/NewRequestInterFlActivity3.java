/*
 * Screen for placing an international request for a country and operator passed in by intent, with
 * a second Reports tab. onCreate reads the user's settings from the "MyPref" preferences, sets up
 * a three-column amount grid and, when online, posts an encrypted parameter map to baseUrl +
 * "/intAmountList". The validators check the number and amount inputs, showConfirmDialog shows a
 * summary, and showPinDialog shows rows for whichever of PIN, voter ID and sender name the flags
 * require. submitInterRequest posts the encrypted request to baseUrl + "/intRequest". Many fields
 * are package-private, which lets listener and request classes given this activity read and set
 * them.
 */
package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewRequestInterFlActivity3 extends android.support.v7.app.AppCompatActivity {

    String[] operatorNames;
    String[] countryNames;
    RechargeDatabase helper;
    //get value from input text field
    String number = "";
    String typeName = "";
    /**
     * Sent as KEY_TYPE; onCreate's local int named type shadows this field, so the KEY_type
     * preference goes only to userType and onCreate leaves this field at its empty string.
     */
    String type = "";
    String pin = "";
    String nid = "";
    String sender = "";
    RadioGroup typeGroup;
    RadioButton firstRadio, secondRadio, thirdRadio;
    /**
     * Inclusive bounds used by validateMinAmount and validateMaxAmount: an amount equal to either
     * bound passes.
     */
    int minAmount;
    int maxAmount;
    double cost;
    int serviceId;
    private String serviceName;
    /**
     * Flags where 1 means required; showConfirmDialog relabels its button and showPinDialog shows
     * the matching row only when a flag equals exactly 1, so any other value counts as not
     * required.
     */
    int pinRequired;
    int voterIdRequired;
    int senderNameRequired;
    // network check
    private NetworkChecker networkChecker;
    private int userId;
    private String userName;
    private int userType;
    String userKey;
    private String countryId;
    private String baseUrl;
    /**
     * 1 selects the secure toolbar icon; any other value, including the default 0 when KEY_lock is
     * absent, selects no_security.
     */
    private int lockStatus;
    String countryName;
    String operatorCode;
    String operatorName;
    private GridLayoutManager gridLayoutManager;
    AutoCompleteTextView numberInput;
    EditText amountInput;
    private Toolbar toolbar;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request_inter_fl_activity3);

        helper = new RechargeDatabase(this);


        amountItems = new ArrayList<>();


        // Absent keys fall back to the defaults given here: 0 for the ints and null for the
        // strings.
        SharedPreferences user_data = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        int id = user_data.getInt("KEY_id", 0);
        userId = id;
        String user_name = user_data.getString("KEY_userName",null);
        userName = user_name;
        int type = user_data.getInt("KEY_type", 0);
        userType = type;
        String device_id = user_data.getString("KEY_deviceId", null);
        deviceId = device_id;
        String brand_name = user_data.getString("KEY_brand", null);
        brandName = brand_name;
        String balance_user = user_data.getString("KEY_balance", null);
        balance = balance_user;
        String url_user = user_data.getString("KEY_url", null);
        baseUrl = url_user;
        int lock = user_data.getInt("KEY_lock", 0);
        lockStatus = lock;

        //Here Get Data from previous page
        Intent intent = getIntent();
        // Extras missing from the intent come back as null, or 0 for KEY_serviceId; serviceName
        // also becomes the first tab's tag and label.
        userKey = intent.getStringExtra("KEY_userKey");
        serviceId = intent.getIntExtra("KEY_serviceId", 0);
        serviceName = intent.getStringExtra("KEY_serviceName");
        countryId = intent.getStringExtra("KEY_countryId");
        countryName = intent.getStringExtra("KEY_countryName");
        operatorCode = intent.getStringExtra("KEY_operatorCode");
        operatorName = intent.getStringExtra("KEY_operatorName");
        productId = intent.getStringExtra("KEY_pId");

        TabHost host = (TabHost) findViewById(R.id.tabHost);
        // setup() has to run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        host.setup();

        //Tab 1
        TabHost.TabSpec spec = host.newTabSpec(serviceName);
        spec.setContent(R.id.tab1);
        spec.setIndicator(serviceName);
        host.addTab(spec);

        //Tab 2
        spec = host.newTabSpec("Reports");
        spec.setContent(R.id.tab2);
        spec.setIndicator("Reports");
        host.addTab(spec);

        toolbar= (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brandName);
        setSupportActionBar(toolbar);

         // for image in toolbar
        ImageView imageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);

        if (lockStatus == 1){
            imageView.setImageResource(R.drawable.secure);

        } else {
            imageView.setImageResource(R.drawable.no_security);
        }

        // show back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        // Set after setSupportActionBar, because that call installs its own navigation handler on
        // the toolbar and would replace a listener set earlier.
        toolbar.setNavigationOnClickListener(new NewRequestInterFl3HomeClickListener(this));


        // progress Dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Not cancelable, so Back cannot close it; it stays up until something calls dismiss,
        // which each outcome of the requests below has to do.
        progressDialog.setCancelable(false);
        // network availability
        networkChecker = new NetworkChecker(getApplicationContext());
        // Checked once here; it decides whether the amount list is requested at all, and when
        // offline only a toast is shown.
        online = networkChecker.isNetworkAvailable();

// for tab2 function
        new ReportMenu(this, userKey);

        // Neither this instance nor the ReportMenu above is kept, so whatever they set up happens
        // inside their constructors.
        new ItemListLoader(this,userKey);

        //Recycler View for amount list
        gridLayoutManager =new GridLayoutManager(this, 3);

        amountRecycler = (RecyclerView) findViewById(R.id.recycler_view_amount);
        // Tells RecyclerView that adapter changes don't alter its own dimensions, so it can skip a
        // full relayout on updates.
        amountRecycler.setHasFixedSize(true);
        amountRecycler.setLayoutManager(gridLayoutManager);

        //load the amount list from the server
        if (online) {
            loadAmountList();
        } else {

            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

        // Taps on grid cells reach OperatorItemClickListener through RecyclerItemClickListener,
        // registered once on the RecyclerView rather than on each item view.
        amountRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new OperatorItemClickListener(this)));

    }

    AmountAdapter amountAdapter;
    ArrayList<GridLabelItem> amountItems;
    RecyclerView amountRecycler;

    String[] amountLabels;
    String[] rateLabels;
    String[] typeLabels;
    String amount;
    ProgressDialog progressDialog;

    private List<String> labelList = new ArrayList<>();
    private List<Integer> labelIds = new ArrayList<>();

    private List<Integer> amountValues = new ArrayList<>();
    /**
     * Encrypted, hex-encoded parameters built by submitInterRequest, kept on the activity where
     * the request object given this activity can reach them.
     */
    String requestPayload;

    private String balance;

    String deviceId;
    private String brandName;
    /**
     * A boxed Boolean starting at false, so it is not null before onCreate assigns it.
     */
    Boolean online = false;

    // for amount List
    String amountListPayload;

    TextInputLayout numberLayout;
    TextInputLayout amountLayout;



    /**
     * Validates the number field after every edit; because of the view id check, attaching it to
     * any other view has no effect.
     */
    class InputTextWatcher implements TextWatcher {
        private View view;

        InputTextWatcher(View v) {
            view = v;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

             if (view.getId() == R.id.et_number) {

                validateNumber();
            }
        }
    }

    /**
     * The keyboard mode is set only when the view actually takes focus;
     * SOFT_INPUT_STATE_ALWAYS_VISIBLE then stays on the window for later focus changes too.
     */
    private void focusAndShowKeyboard(View view) {
        if(view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // for amount validation

    final boolean validateAmount(){



        // Whitespace-only text counts as empty after trim; on failure the error appears under the
        // amount field and focus moves there.
        if (amountInput.getText().toString().trim().isEmpty()) {
            amountLayout.setError(getString(R.string.err_msg_amount));

            focusAndShowKeyboard(amountInput) ;

            return false;
        } else {
            amountLayout.setErrorEnabled(false);
        }

        return true;
    }

    final boolean validateMinAmount(){

        // Parses the raw, untrimmed text, so validateAmount has to pass first: empty, padded or
        // non-digit text, or a value beyond int range, throws NumberFormatException.
        int getAmount = Integer.parseInt(amountInput.getText().toString());

        // Example: with minAmount 50, "20" fails with "Minimum Amount 50" while "50" passes.
        if (getAmount < minAmount) {
            amountLayout.setError("Minimum Amount " + minAmount);

            focusAndShowKeyboard(amountInput);

            return false;
        } else {
            amountLayout.setErrorEnabled(false);

        }

        return true;
    }

    final boolean validateMaxAmount(){

        int getAmount = Integer.parseInt(amountInput.getText().toString());

        // Example: with maxAmount 5000, "6000" fails and "5000" passes; both bound checks share
        // amountLayout, so a passing call clears any error the other left.
        if (getAmount > maxAmount) {
            amountLayout.setError("Maximum Amount " + maxAmount);

            focusAndShowKeyboard(amountInput);

            return false;
        } else {
            amountLayout.setErrorEnabled(false);

        }
        return true;
    }


    final boolean validateNumber(){

        // Accepts 9 to 16 digits, with '-', '+', '/' or whitespace allowed before and between
        // them: "+880 1712-345678" has 13 digits and passes, "12345678" has 8 and fails, and a
        // 17-digit input fails under the same message.
        Pattern pattern = Pattern.compile("^[-+\\/\\s]*([0-9][-+\\/\\s]*){9,16}$");
        Matcher matcher = pattern.matcher(numberInput.getText().toString());

        if (!matcher.matches()) {
            numberLayout.setError("Minimum 9 digit");

            focusAndShowKeyboard(numberInput) ;

            return false;
        } else {
            numberLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Sends username, user level, country and operator; String.valueOf turns a null userName into
     * the text "null".
     */
    private void loadAmountList(){

        HashMap<String,String> parameters = new HashMap<>();

        // The map is encrypted in its toString form, such as {KEY_COUNTRY=12, KEY_USERNAME=alice,
        // ...}, and HashMap gives no fixed key order.
        parameters.put("KEY_USERNAME", String.valueOf(userName));
        parameters.put("KEY_USERLEVEL", String.valueOf(userType));
        parameters.put("KEY_COUNTRY", countryId);
        parameters.put("KEY_OPARATOR", operatorCode);

        //Encrypt parameter

        try {

            //Encrypt
            amountListPayload = AesCipher.toHex(new AesCipher().encrypt(parameters.toString()));


        } catch (Exception e) {

            // An encryption failure only shows a toast; the request below still goes out with
            // amountListPayload unchanged, which is null on the first call.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // show progress dialog
        progressDialog.show();

        // Method 1 is Volley's Request.Method.POST; the reply goes to
        // NewRequestInterFlResponseListener and failures go to
        // NewRequestInterFlAmountErrorListener, both given this activity.
        NewRequestInterFlAmountRequest amountListRequest = new NewRequestInterFlAmountRequest(this, 1,
                baseUrl + "/intAmountList", new NewRequestInterFlResponseListener(this), new NewRequestInterFlAmountErrorListener(this));
        // A new queue is created and started on every call instead of one being shared between
        // requests.
        com.android.volley.RequestQueue amountRequestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);

        // two-minute timeout, no retries
        amountListRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                120000,
                0,
                1.0F));

        // add() returns at once; the response arrives later through the listeners on the main
        // thread.
        amountRequestQueue.add(amountListRequest);

    }



    String tag;

    String productId;


    //Server post for request

    final void submitInterRequest(){

        // Reads number, amount, type, pin, nid and sender as they stand at call time, so they must
        // already hold the user's values; a null value shows up as "null" in the map's text.
        HashMap<String,String> parameters = new HashMap<>();

        parameters.put("KEY_USERID", String.valueOf(userId));
        parameters.put("KEY_USERNAME", userName);
        parameters.put("KEY_USERLEVEL", String.valueOf(userType));
        parameters.put("KEY_SERVICE", String.valueOf(serviceId));
        parameters.put("KEY_NUMBER", number);
        parameters.put("KEY_AMOUNT", amount);
        parameters.put("KEY_TYPE", type);
        parameters.put("KEY_COUNTRY", countryId);
        parameters.put("KEY_OPERATOR", operatorCode);
        parameters.put("KEY_PIN", pin);
        parameters.put("KEY_NID", nid);
        parameters.put("KEY_SENDER", sender);

        try {

            //Encrypt
            requestPayload = AesCipher.toHex(new AesCipher().encrypt(parameters.toString()));


        } catch (Exception e) {

            // As in loadAmountList, a failed encryption only shows a toast, and the request still
            // goes out with requestPayload unchanged.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }


        // show progress dialog
        progressDialog.show();

        // Also a POST; InterFlResponseListener and InterFlErrorListener get this activity to
        // handle the outcome.
        NewRequestInterFl3Request newRequestInterFl3Request = new NewRequestInterFl3Request(this, 1,
                baseUrl + "/intRequest", new InterFlResponseListener(this), new InterFlErrorListener(this));
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);

        // two-minute timeout, no retries
        newRequestInterFl3Request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                120000,
                0,
                1.0F));

        requestQueue.add(newRequestInterFl3Request);

    }

    List<String> pendingAmounts = new ArrayList<>();
    List<String> pendingNames = new ArrayList<>();
    List<String> pendingTypes = new ArrayList<>();

    int selectedIndex = 0;

    final void showConfirmDialog(){

        final Dialog confirmInform = new Dialog(this);
        confirmInform.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmInform.setContentView(R.layout.dialog_confirm_international);
        // Not cancelable, so Back or an outside tap won't close it; only the Confirm and Cancel
        // listeners can.
        confirmInform.setCancelable(false);

        confirmInform.show();

        TextView textAction = (TextView) confirmInform.findViewById(R.id.text_country);
        TextView textAmount = (TextView) confirmInform.findViewById(R.id.text_operator);
        TextView textNumber = (TextView) confirmInform.findViewById(R.id.text_amount);
        TextView textPlan = (TextView) confirmInform.findViewById(R.id.text_type);
        TextView textCost = (TextView) confirmInform.findViewById(R.id.text_cost);
        TextView textRate = (TextView) confirmInform.findViewById(R.id.text_number);

        // Each view is filled with the value matching its layout id, not its variable name:
        // text_country gets countryName, text_operator operatorName, text_amount amount, text_type
        // typeName, text_number number and text_cost cost.
        textAction.setText(countryName);
        textAmount.setText(operatorName);

        textNumber.setText(amount);

        textPlan.setText(typeName);
        textRate.setText(number);
        // String.valueOf(double) prints a decimal part, for example 12.5 or 100.0.
        textCost.setText(String.valueOf(cost));

        //confirm button
        Button buttonConfirm = (Button) confirmInform.findViewById(R.id.btn_confirm);
        Button buttonCancel = (Button) confirmInform.findViewById(R.id.btn_cancel);

        // If any one extra field is required, Confirm becomes "Next"; otherwise the label from the
        // layout stays.
        if (pinRequired == 1 || voterIdRequired == 1 || senderNameRequired == 1){

            buttonConfirm.setText("Next");


        }


        // Both listeners receive this activity and the dialog, so either one can dismiss it.
        buttonConfirm.setOnClickListener(new NewRequestInterFlConfirmListener(this, confirmInform));

        buttonCancel.setOnClickListener(new NewRequestInterFlDismissListener(this, confirmInform));

    }




    //Show dialog for additional information

    final void showPinDialog(){

        final Dialog pinInform = new Dialog(this);
        pinInform.requestWindowFeature(Window.FEATURE_NO_TITLE);     //for no title in dialog
        pinInform.setContentView(R.layout.confirm_dialog2);
        // Not cancelable, so this dialog closes only through its Save or Cancel listener.
        pinInform.setCancelable(false);

        pinInform.show();


        // Rows are made visible only for flags equal to 1; the other rows keep whatever visibility
        // the layout gives them.
        LinearLayout pinRequiredLinear = (LinearLayout) pinInform.findViewById(R.id.ll_pin);
        LinearLayout voterIdRequiredLinear = (LinearLayout) pinInform.findViewById(R.id.ll_v_id);
        LinearLayout senderNameRequiredLinear = (LinearLayout) pinInform.findViewById(R.id.ll_sender_name);

        EditText editTextPInRequired = (EditText) pinInform.findViewById(R.id.et_pinRequired);
        EditText editTextVoterIdNumber = (EditText) pinInform.findViewById(R.id.et_NID);
        EditText editTextSenderName = (EditText) pinInform.findViewById(R.id.et_NID_name);

        //confirm button
        Button buttonSave = (Button) pinInform.findViewById(R.id.btn_confirm);
        Button buttonCancel = (Button) pinInform.findViewById(R.id.btn_cancel);



        // to alow only digit value
        editTextPInRequired.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Passing false, false disallows a sign and a decimal point and leaves digits only; the
        // sender name field gets no such restriction.
        editTextPInRequired.setKeyListener(DigitsKeyListener.getInstance(false,false));

        editTextVoterIdNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextVoterIdNumber.setKeyListener(DigitsKeyListener.getInstance(false,false));

        // to set foucs on edittext
        editTextPInRequired.requestFocus();


        //for pin

        if (pinRequired == 1){

            pinRequiredLinear.setVisibility(View.VISIBLE);
        }

        //for voter id

        if (voterIdRequired == 1){

            voterIdRequiredLinear.setVisibility(View.VISIBLE);
        }

        //for sender name

        if (senderNameRequired == 1){

            senderNameRequiredLinear.setVisibility(View.VISIBLE);
        }

        // Save receives all three inputs, whether or not their rows were made visible, plus the
        // dialog; reading and checking them is left to NewRequestInterFlSaveClickListener.
        buttonSave.setOnClickListener(new NewRequestInterFlSaveClickListener(this, editTextPInRequired, editTextVoterIdNumber, editTextSenderName, pinInform));

        buttonCancel.setOnClickListener(new NewRequestInterFlDismissClickListener(this,  pinInform));


    }
}
