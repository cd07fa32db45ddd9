/*
 * Lets the user view and edit the rates a reseller has for each tariff, and ask the server to sync
 * rates. onCreate reads the login values from MyPref and the reseller from the Intent, sets up the
 * tabs and the toolbar, and calls requestTariff if a network is available. requestTariff,
 * submitRateUpdate and syncRates follow one pattern. Each fills a map, encrypts its text into a
 * hex string field, shows the progress dialog and queues a request on the screen's single, lazily
 * made Volley queue, and listener objects that receive this activity handle the reply. The three
 * validators reject blank fields by marking and focusing them, and RateFieldWatcher runs the
 * matching validator as text changes.
 */
package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class ResellerRateEditActivity extends AppCompatActivity {
    TableLayout rateTable, tariffTable;
    TableRow rowRate, rowCharge;
    TextInputLayout rateLayout, commissionLayout, chargeLayout;
    EditText rateInput, commissionInput, chargeInput;
    CheckBox enabledCheck;
    String[] tariffIds, titles, prefixes;
    String[] rateValues, commissionValues, chargeValues;
    String rateId, rateValue, commissionValue, chargeValue;
    /**
     * Sent as its number text in TRRATEENABLE, for example 1 becomes "1".
     */
    int enabled;
    AlertDialog dialog;

    private String brand;
    private String userName = "";
    private int userLevel, lockLevel;
    String deviceId;
    private String url;
    private String[] tabNames = { "History", "SMS", "Prepaid", "BillPay", "Report" };
    private Toolbar toolbar;
    ProgressDialog progressDialog;
    private NetworkChecker connectivity;
    private Boolean online = false;

    /**
     * tariffResponse holds the encrypted tariff query. Both submitRateUpdate and syncRates write
     * syncResponse, so it holds whichever of them ran last.
     */
    String tariffResponse, syncResponse, rsName, rsId, userKey;
    int[] serviceIds;
    int[] types;
    int[] enabledFlags;

    /**
     * The keyboard is forced visible only when the view accepts focus. If requestFocus returns
     * false, the window's input mode is left unchanged.
     */
    private void focusAndShowKeyboard(View v) {
        //Set the focus to the field with the error.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /** One queue for every call of this screen, stopped when the screen is destroyed. */
    RequestQueue requestHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestHelper != null) requestHelper.stop();
    }

    /**
     * Sends the reseller ids with the current values of rateId, rateValue, commissionValue,
     * chargeValue and enabled. This method fills none of them, so they must be set before it is
     * called.
     */
    final void submitRateUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("RSID", rsId);
        params.put("RSUSERNAME", rsName);
        params.put("TRRATEID", rateId);
        params.put("TRRATE", rateValue);
        params.put("TRRATECOMMITION", commissionValue);
        params.put("TRRATECHARGE", chargeValue);
        params.put("TRRATEENABLE", String.valueOf(enabled));
        try {
            AesCipher encryptHelper = new AesCipher();
            byte[] encryptedString = encryptHelper.encrypt(params.toString());
            // This is the same field syncRates writes, so the later of the two calls overwrites
            // the other's hex. If encryption fails, a toast shows the exception and the request is
            // queued anyway.
            syncResponse = AesCipher.toHex(encryptedString);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        // Shown every time, with no tab or loading check, and it cannot be cancelled by the user.
        progressDialog.show();
        Request<String> request = new ResellerRateUpdateRequest(this, 1, url + "/rsRateUpd", new ResellerRateEditSuccessListener(this), new ResellerRateEditErrorListener(this));
        if (requestHelper == null) requestHelper = Volley.newRequestQueue(this);
        // 120 s timeout, 0 retries and a backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        requestHelper.add(request);
    }

    /**
     * Asks for the reseller's tariff using only the user and the reseller. onCreate calls it once,
     * and only when a network was seen.
     */
    private void requestTariff() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("RSID", rsId);
        params.put("RSUSERNAME", rsName);
        try {
            AesCipher encryptHelper = new AesCipher();
            byte[] encryptedString = encryptHelper.encrypt(params.toString());
            tariffResponse = AesCipher.toHex(encryptedString);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
        Request<String> request = new ResellerTariffRequest(this, 1, url + "/rsTariff", new RateResponseHandler(this), new ResellerRateErrorHandler(this));
        if (requestHelper == null) requestHelper = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        requestHelper.add(request);
    }

    private void syncRates() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", userName);
        // Sends one level below the user's own. For example, a userLevel of 3 sends "2", and the
        // default 0 sends "-1".
        params.put("KEY_USERLEVEL", String.valueOf(userLevel - 1));
        // Unlike the other two requests, this one names the reseller under KEY_RSNAME and sends no
        // RSID.
        params.put("KEY_RSNAME", rsName);
        try {
            AesCipher encryptHelper = new AesCipher();
            byte[] encryptedString = encryptHelper.encrypt(params.toString());
            syncResponse = AesCipher.toHex(encryptedString);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
        Request<String> request = new ResellerRateEditRequest(this, 1, url + "/rateSync", new ResellerRateSyncResponseListener(this), new ResellerRateSyncErrorListener(this));
        if (requestHelper == null) requestHelper = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        requestHelper.add(request);
    }

    /**
     * trim() makes a field holding only spaces count as empty. On empty the method shows an error,
     * moves focus to the field and returns false. Otherwise setErrorEnabled(false) removes the
     * error and the space kept for it.
     */
    final boolean validateCharge() {
        if (chargeInput.getText().toString().trim().isEmpty()) {
            chargeLayout.setError("Enter Charge");
            focusAndShowKeyboard(chargeInput);
            return false;
        } else {
            chargeLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same shape as validateCharge, applied to the commission field and its layout.
     */
    final boolean validateCommission() {
        if (commissionInput.getText().toString().trim().isEmpty()) {
            commissionLayout.setError("Enter Commission");
            focusAndShowKeyboard(commissionInput);
            return false;
        } else {
            commissionLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same shape as validateCharge, applied to the rate field and its layout.
     */
    final boolean validateRate() {
        if (rateInput.getText().toString().trim().isEmpty()) {
            rateLayout.setError("Enter Rate");
            focusAndShowKeyboard(rateInput);
            return false;
        } else {
            rateLayout.setErrorEnabled(false);
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_rate_edit);
        SharedPreferences newPref = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = newPref.getString("KEY_brand", null);
        // When a key is missing the default is null, which replaces the "" initializer of
        // userName.
        userName = newPref.getString("KEY_userName", null);
        userLevel = newPref.getInt("KEY_type", 0);
        deviceId = newPref.getString("KEY_deviceId", null);
        url = newPref.getString("KEY_url", null);
        lockLevel = newPref.getInt("KEY_lock", 0);
        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        rsId = intent.getStringExtra("KEY_rsId");
        rsName = intent.getStringExtra("KEY_rsName");
        TabHost tabs = (TabHost)findViewById(R.id.tabHost);
        tabs.setup();
        // The tab tag and label include rsName, so a missing extra makes them read "null Rates".
        TabHost.TabSpec spec =tabs.newTabSpec(rsName + " Rates");
        spec.setContent(R.id.tab1);
        spec.setIndicator(rsName + " Rates");
        tabs.addTab(spec);
        spec =tabs.newTabSpec("Reports");
        spec.setContent(R.id.tab2);
        spec.setIndicator("Reports");
        tabs.addTab(spec);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        // A lockLevel of 1 picks the secure icon; any other value picks the other icon.
        ImageView menuLock = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        menuLock.setImageResource(lockLevel == 1 ? R.drawable.secure : R.drawable.no_security);
        // These calls rely on setSupportActionBar having run just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new ResellerRateEditClickListener(this));
        progressDialog = new ProgressDialog(ResellerRateEditActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        connectivity = new NetworkChecker(getApplicationContext());
        online = connectivity.isNetworkAvailable();
        new ReportMenu(this, userKey);
        // The tariff loads only if a network was seen at creation. Otherwise the user gets a toast
        // and no request is made here.
        if(online) requestTariff();
        else Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rate, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_sync) {
            syncRates();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs a validator after every edit of the view it was built for, so an error clears as soon
     * as text is typed and comes back when the field is emptied.
     */
    class RateFieldWatcher implements TextWatcher {
        private View watchedView;

        RateFieldWatcher(View view) {
            watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void afterTextChanged(Editable editable) {
            // The choice is made by the watched view's id. Views other than the three inputs are
            // ignored.
            switch(watchedView.getId()) {
                case R.id.input_rate:
                    validateRate();
                    break;
                case R.id.input_commission:
                    validateCommission();
                    break;
                case R.id.input_charge:
                    validateCharge();
                    break;
                default:
                    break;
            }
        }
    }

}
