/*
 * Lets the user pick a pack amount for one operator and send a recharge request for a phone
 * number. onCreate reads session values from the MyPref preferences and the service and operator
 * from the launching intent, requests the amount list from the server, and reads per-service input
 * flags from the local database. showConfirmDialog shows the chosen values and labels its button
 * Next when any of the PIN, NID or sender flags equals 1; showPinDialog shows only the inputs
 * whose flag equals 1. submitPackRequest sends number, amount, packTypeCode, pin, nid and
 * senderName, so these must be filled in before it runs. Both network calls show progressDialog,
 * so onCreate must create it first.
 */
package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.text.InputType;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewRequestForPackActivity2 extends AppCompatActivity {

    RecyclerView recyclerView;
    private GridLayoutManager recyclerViewLayoutManager;
    PackAdapter packAdapter;
    ArrayList<AmountItem> packItems;
    TextInputLayout numberInputLayout;
    EditText numberEditText;
    /**
     * Shown in the confirm dialog through String.valueOf, so a cost of 50 appears as 50.0.
     */
    double costAmount;
    RechargeDatabase dbHelper;
    private NetworkChecker networkChecker;
    ProgressDialog progressDialog;
    AlertDialog alertDialog;

    private Toolbar toolbar;
    private int userId, userLevel, packId, packType, lockState;
    /**
     * Each flag is 1 when the service needs that input, taken from columns 2 to 4 of the
     * service-limits row in onCreate; they stay 0 when no row is found.
     */
    int hasPinField, hasNidField, hasSenderField;
    private String userName, balance, baseUrl, brand, serviceName, operatorId;
    String deviceId, userKey;
    int serviceId;
    String[] packNames;
    String[] amountLabels;
    String[] amountValues;
    String[] amountDescriptions;
    List<String> extraLabels = new ArrayList<>();

    /**
     * Request values start as empty strings, so pin, NID and sender go out empty when the service
     * asks for none; packTypeCode starts at 1.
     */
    String number = "";
    String amount;
    String packTypeCode = "1";
    String pin = "";
    String nid = "";
    String senderName = "";
    String operatorName;
    String amountResponse, encryptedRequest;
    String amountText;
    Boolean isOnline = false;
    private List<String> pinLabels = new ArrayList<>();
    private List<Integer> serviceIds = new ArrayList<>();
    private List<Integer> lockValues = new ArrayList<>();

    /**
     * Forces the soft keyboard visible only when the view actually took focus; a view that refuses
     * focus leaves the input mode unchanged.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    final void submitPackRequest() {

        // A null userName from missing preferences is stored as null here and prints as null in
        // the text below.
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERID", String.valueOf(userId));
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("KEY_SERVICE", String.valueOf(serviceId));
        params.put("KEY_NUMBER", number);
        params.put("KEY_AMOUNT", amount);
        params.put("KEY_TYPE", packTypeCode);
        params.put("KEY_PIN", pin);
        params.put("KEY_NID", nid);
        params.put("KEY_SENDER", senderName);
        // HashMap.toString gives {KEY=value, ...} text in hash order, not JSON; this text is what
        // gets encrypted.
        String jsonStr = params.toString();
        // On an exception the error text is toasted and execution goes on, so the request below is
        // still queued with encryptedRequest unchanged.
        try {
            AesCipher cipher = new AesCipher();
            // The hex form of the ciphertext is kept in a field; the request object below receives
            // this activity, not the string.
            encryptedRequest = AesCipher.toHex(cipher.encrypt(jsonStr));
        } catch (Exception e) {
            Toast.makeText(this.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        // The dialog was made non-cancelable in onCreate, so back presses and outside taps do not
        // hide it.
        this.progressDialog.show();
        String url = this.baseUrl + "/request";
        // Method 1 is Volley's POST.
        Request<String> jr = new PackSubmitRequest(this, 1, url, new PackRequestResponseListener(this), new PackRequestErrorListener(this));
        // A new RequestQueue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(this);
        // A 120-second timeout, zero retries and backoff multiplier 1 give a slow server exactly
        // one attempt.
        jr.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        queue.add(jr);
    }

    /**
     * Requests the pack amounts for operatorId with the same encrypt-then-POST steps as
     * submitPackRequest; amountResponse holds the outgoing encrypted payload, not a reply.
     */
    private void loadPackAmounts() {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns a missing userName into the text null.
        params.put("KEY_USERNAME", String.valueOf(this.userName));
        params.put("KEY_USERLEVEL", String.valueOf(this.userLevel));
        params.put("KEY_OPARATOR", this.operatorId);
        String jsonStr = params.toString();
        try {
            AesCipher cipher = new AesCipher();
            this.amountResponse = AesCipher.toHex(cipher.encrypt(jsonStr));
        } catch (Exception e) {
            Toast.makeText(this.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        this.progressDialog.show();
        String url = this.baseUrl + "/pkgAmountList";
        Request<String> jr = new PackStatusRequest(this, 1, url, new PackAmountResponseListener(this), new PackErrorListener(this));
        RequestQueue queue = Volley.newRequestQueue(this);
        jr.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        queue.add(jr);
    }

    final void showConfirmDialog() {
        final Dialog dialog = new Dialog(this);
        // Feature id 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_confirm_pack);
        dialog.setCancelable(false);
        dialog.show();
        TextView operator = (TextView) dialog.findViewById(R.id.text_operator);
        TextView amount = (TextView) dialog.findViewById(R.id.text_amount);
        TextView packType = (TextView) dialog.findViewById(R.id.text_type);
        TextView costPrice = (TextView) dialog.findViewById(R.id.text_cost);
        TextView number = (TextView) dialog.findViewById(R.id.text_number);
        operator.setText(operatorName);
        amount.setText(this.amount);
        // The type label is fixed to Prepaid whatever packTypeCode holds.
        packType.setText("Prepaid");
        number.setText(this.number);
        costPrice.setText(String.valueOf(costAmount));
        Button confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        // Any required extra input relabels the button Next; with all three flags at 0 the
        // layout's text stays.
        if (hasPinField == 1 || hasNidField == 1 || hasSenderField == 1) {
            confirm.setText("Next");
        }

        // Both listeners receive the dialog; as it is non-cancelable, back presses and outside
        // taps do not close it.
        confirm.setOnClickListener(new PackRequestDialogClickListener(this, dialog));
        cancel.setOnClickListener(new PackDialogDismissListener(this, dialog));
    }

    final void showPinDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.confirm_dialog2);
        dialog.setCancelable(false);
        dialog.show();
        LinearLayout pinLayout = (LinearLayout) dialog.findViewById(R.id.ll_pin);
        LinearLayout vIdLayout = (LinearLayout) dialog.findViewById(R.id.ll_v_id);
        LinearLayout senderNameLayout = (LinearLayout) dialog.findViewById(R.id.ll_sender_name);
        EditText pinEditText = (EditText) dialog.findViewById(R.id.et_pinRequired);
        EditText nidEditText = (EditText) dialog.findViewById(R.id.et_NID);
        EditText senderNameEditText = (EditText) dialog.findViewById(R.id.et_NID_name);
        Button confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        // DigitsKeyListener with sign and decimal both off accepts only 0 to 9, so PIN and NID
        // take plain digits; the sender name keeps its layout input type.
        pinEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        pinEditText.setKeyListener(DigitsKeyListener.getInstance(false, false));
        nidEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        nidEditText.setKeyListener(DigitsKeyListener.getInstance(false, false));
        pinEditText.requestFocus();
        // A section is made visible only when its flag is exactly 1; otherwise its visibility
        // stays as the layout sets it.
        if (hasPinField == 1) {
            pinLayout.setVisibility(View.VISIBLE);
        }
        if (hasNidField == 1) {
            vIdLayout.setVisibility(View.VISIBLE);
        }
        if (hasSenderField == 1) {
            senderNameLayout.setVisibility(View.VISIBLE);
        }
        // The listener gets all three inputs, hidden ones included, plus the dialog.
        confirm.setOnClickListener(new PackInputConfirmListener(this, pinEditText, nidEditText, senderNameEditText, dialog));
        cancel.setOnClickListener(new PackDismissListener(this, dialog));
    }

    /**
     * Accepts 9 to 16 digits, each optionally followed by -, +, / or whitespace, with any run of
     * those allowed before the first digit; matches() tests the whole text. Example: +12 345-678
     * 90 has 10 digits and passes, while 12345678 has 8 and fails, setting the error and
     * refocusing the field.
     */
    final boolean validateNumber() {
        String inputNUmber = this.numberEditText.getText().toString();
        Pattern pattern = Pattern.compile("^[-+\\/\\s]*([0-9][-+\\/\\s]*){9,16}$");
        Matcher matcher = pattern.matcher(inputNUmber);
        if (!matcher.matches()) {
            this.numberInputLayout.setError(this.getString(R.string.err_msg_number));
            this.focusView(this.numberEditText);
            return false;
        } else {
            // setErrorEnabled(false) removes the message and the space reserved for it.
            this.numberInputLayout.setErrorEnabled(false);
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request_for_pack_activity2);
        this.dbHelper = new RechargeDatabase(this);
        this.packItems = new ArrayList<>();
        // Missing ints default to 0 and missing strings to null.
        SharedPreferences sharedPreferences = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        this.userId = sharedPreferences.getInt("KEY_id", 0);
        this.userName = sharedPreferences.getString("KEY_userName", null);
        this.userLevel = sharedPreferences.getInt("KEY_type", 0);
        this.deviceId = sharedPreferences.getString("KEY_deviceId", null);
        this.brand = sharedPreferences.getString("KEY_brand", null);
        this.balance = sharedPreferences.getString("KEY_balance", null);
        this.baseUrl = sharedPreferences.getString("KEY_url", null);
        this.lockState = sharedPreferences.getInt("KEY_lock", 0);
        Intent intent = this.getIntent();
        this.userKey = intent.getStringExtra("KEY_userKey");
        // serviceId defaults to 0 when the extra is absent and feeds both the request and the
        // database query below.
        this.serviceId = intent.getIntExtra("KEY_serviceId", 0);
        this.serviceName = intent.getStringExtra("KEY_serviceName");
        this.operatorId = intent.getStringExtra("KEY_operatorId");
        this.operatorName = intent.getStringExtra("KEY_operatorName");


        TabHost host = (TabHost) this.findViewById(R.id.tabHost);
        // setup() must run before addTab on a TabHost taken from a layout.
        host.setup();
        TabHost.TabSpec spec = host.newTabSpec(this.serviceName);
        spec.setContent(R.id.tab1);
        spec.setIndicator(this.serviceName);
        host.addTab(spec);
        spec = host.newTabSpec("Reports");
        spec.setContent(R.id.tab2);
        spec.setIndicator("Reports");
        host.addTab(spec);
        this.toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        this.toolbar.setTitle(this.brand);
        this.setSupportActionBar(this.toolbar);
        ImageView imageView = (ImageView) this.toolbar.findViewById(R.id.image_view_secure);
        // Only lock state 1 shows the secure icon; 0 from a missing preference or any other value
        // shows the other.
        if (this.lockState == 1) {
            imageView.setImageResource(R.drawable.secure);
        } else {
            imageView.setImageResource(R.drawable.no_security);
        }

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        this.toolbar.setNavigationOnClickListener(new NewRequestForPack2HomeClickListener(this));
        // Created before loadPackAmounts, which shows it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Loading.....");
        this.progressDialog.setCancelable(false);
        this.networkChecker = new NetworkChecker(this.getApplicationContext());
        // Connectivity is checked once; when offline, this class does not request the list again.
        this.isOnline = this.networkChecker.isNetworkAvailable();
        // Neither object is kept in a field.
        new ReportMenu(this, this.userKey);
        new ItemListLoader(this, this.userKey);

        // Two-column grid.
        this.recyclerViewLayoutManager = new GridLayoutManager(this, 2);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view_amount_pack);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(this.recyclerViewLayoutManager);
        if (this.isOnline) {
            this.loadPackAmounts();
        } else {
            Toast.makeText(this.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

        // Item taps pass through RecyclerItemClickListener to a handler that receives this
        // activity.
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new PackItemClickListener(this)));
        // Columns are read by position: 0 packId, 1 packType, 2 to 4 the PIN, NID and sender
        // flags. With several rows the loop leaves the last row's values; with none the flags stay
        // 0 and only a toast is shown.
        Cursor cursor = this.dbHelper.queryServiceLimits(String.valueOf(this.serviceId));
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                this.packId = cursor.getInt(0);
                this.packType = cursor.getInt(1);
                this.hasPinField = cursor.getInt(2);
                this.hasNidField = cursor.getInt(3);
                this.hasSenderField = cursor.getInt(4);
            }
        } else {
            Toast.makeText(this.getApplicationContext(), "Service Not Available.", Toast.LENGTH_LONG).show();
        }
        // Closed on both branches.
        cursor.close();

    }

    /**
     * Revalidates the number after each edit, but only when the watched view's id is et_number;
     * any other view does nothing.
     */
    class NumberTextWatcher implements TextWatcher {
        private View targetView;

        NumberTextWatcher(View view) {
            this.targetView = view;
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void afterTextChanged(Editable editable) {
            switch (this.targetView.getId()) {
                case R.id.et_number:
                    NewRequestForPackActivity2.this.validateNumber();

                default:
            }
        }
    }
}
