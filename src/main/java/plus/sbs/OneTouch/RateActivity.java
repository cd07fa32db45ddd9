/*
 * Shows the user's rates. onCreate reads the user from shared preferences and loads every saved
 * rate row from RechargeDatabase into the parallel rate arrays. If online, it then posts an
 * encrypted request for the bill titles, whose reply RateTableResponseListener handles. The sync
 * menu item checks the network again and posts a separate encrypted request to "/rateSync". Both
 * requests show the shared non-cancelable progressDialog and pass this activity to their request
 * and listener objects, which can read its package-visible fields.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's own rate list. The rates saved at login are read from the local database into
 * parallel arrays; the bill title list from "/billTitel" names the bill pay rows, and
 * RateTableResponseListener draws the table into table_ac_data. The sync menu item asks the
 * server to sync the rates ("/rateSync"); on success the app restarts so that login loads them.
 */
public class RateActivity extends android.support.v7.app.AppCompatActivity {

    private Toolbar toolbar;
    private String brand, userName, url;
    private int userId, userLevel, lockState;
    /**
     * encryptedPayload and billResponse hold the hex-encoded ciphertext for the table request and
     * the sync request. Each is set just before its request is built.
     */
    String userKey, deviceId, encryptedPayload, billResponse;
    ProgressDialog progressDialog;
    private NetworkChecker networkChecker;
    /**
     * Set once in onCreate for the table request and checked again on each sync tap.
     */
    private Boolean online = false;

    RechargeDatabase rateDbHelper;

    TableLayout headerTable, reportTable;
    TableRow rateHeaderRow, reportHeaderRow;

    int[] rateOptions;
    String[] rateCodes;

    // One entry per saved rate row, at the same index: SERVICE_ID, TYPE, PREFIX, RATE,
    // COMMISSION, CHARGE and STATUS.
    int[] rateIds, rateLevels, rateLocks;
    String[] rateNotes, rateOperators, rateAmounts, rateTimes;

    String placeholderText, placeholderNote;

    /**
     * Index of the first value equal to the given number text, or -1 when there is none.
     */
    final int indexOf(int[] values, String value) {
        // Compares as text, so for values {5, 12} the input "12" gives 1, while " 12" or "012"
        // give -1 because nothing is trimmed or parsed.
        for (int i = 0; i < values.length; i++) {
            if (String.valueOf(values[i]).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private void loadSavedRates() {
        Cursor cursor = rateDbHelper.queryAllRates();
        // The arrays are sized from the row count, so the loop index never runs past them; an
        // empty table gives zero-length arrays.
        int count = cursor.getCount();
        rateIds = new int[count];
        rateLevels = new int[count];
        rateNotes = new String[count];
        rateOperators = new String[count];
        rateAmounts = new String[count];
        rateTimes = new String[count];
        rateLocks = new int[count];
        int i = 0;
        while (cursor.moveToNext()) {
            // Columns are read by position 0 to 6, so this depends on the column order that
            // queryAllRates returns.
            rateIds[i] = cursor.getInt(0);
            rateLevels[i] = cursor.getInt(1);
            rateNotes[i] = cursor.getString(2);
            rateOperators[i] = cursor.getString(3);
            rateAmounts[i] = cursor.getString(4);
            rateTimes[i] = cursor.getString(5);
            rateLocks[i] = cursor.getInt(6);
            i++;
        }
        // Closed after reading to release the database cursor.
        cursor.close();
    }

    /**
     * Asks for the bill pay titles, which name the bill pay rows of the table.
     */
    private void requestRateTable() {
        // The payload is the map's toString form, such as "{KEY_USERID=5, ...}", then encrypted
        // and hex-encoded. HashMap gives no fixed key order.
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERID", String.valueOf(userId));
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        try {
            AesCipher cipher = new AesCipher();
            encryptedPayload = AesCipher.toHex(cipher.encrypt(params.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        // Shown before queuing. The dialog is not cancelable, so it stays until a listener
        // dismisses it; RateTableErrorListener does this on failure.
        progressDialog.show();
        // In Volley, method 1 is POST.
        com.android.volley.Request<String> request = new RateRequest(this, 1, url + "/billTitel",
                new RateTableResponseListener(this), new RateTableErrorListener(this));
        // A new request queue is created on every call.
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // A 120000 ms timeout, 0 retries and a backoff multiplier of 1 give a slow server one
        // attempt of up to two minutes.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1f));
        queue.add(request);
    }

    private void syncRates() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        try {
            AesCipher cipher = new AesCipher();
            // Unlike the table request, this one sends no KEY_USERID, and its result goes into
            // billResponse.
            billResponse = AesCipher.toHex(cipher.encrypt(params.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
        com.android.volley.Request<String> request = new RateSyncRequest(this, 1, url + "/rateSync",
                new RateSyncResponseListener(this), new RateErrorListener(this));
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1f));
        queue.add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        rateDbHelper = new RechargeDatabase(this);

        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Missing preferences fall back to 0 for numbers and null for strings. A missing url makes
        // the request addresses start with "null".
        userId = pref.getInt("KEY_id", 0);
        userName = pref.getString("KEY_userName", null);
        userLevel = pref.getInt("KEY_type", 0);
        deviceId = pref.getString("KEY_deviceId", null);
        brand = pref.getString("KEY_brand", null);
        url = pref.getString("KEY_url", null);
        lockState = pref.getInt("KEY_lock", 0);

        Intent intent = getIntent();
        // userKey comes from the launching intent, not from preferences, so it is null when that
        // extra is absent.
        userKey = intent.getStringExtra("KEY_userKey");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView imageViewSecure = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // Only a lock state of 1 shows the secure icon; 0 or any other value shows no_security.
        imageViewSecure.setImageResource(lockState == 1 ? R.drawable.secure : R.drawable.no_security);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        // The home indicator is handled by OpenSecondActivityClickListener rather than by
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new OpenSecondActivityClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        networkChecker = new NetworkChecker(getApplicationContext());
        online = networkChecker.isNetworkAvailable();

        // Saved rates load synchronously before the request is queued, so the arrays exist before
        // any reply is delivered. They also load when offline.
        loadSavedRates();
        if (online) {
            requestRateTable();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rate, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sync) {
            // The network is checked again on every tap, because the value from onCreate may no
            // longer hold.
            networkChecker = new NetworkChecker(getApplicationContext());
            online = networkChecker.isNetworkAvailable();
            if (online) {
                syncRates();
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        }
        // The superclass result is returned even for the sync item.
        return super.onOptionsItemSelected(item);
    }
}
