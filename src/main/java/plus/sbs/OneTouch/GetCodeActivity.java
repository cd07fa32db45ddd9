/*
 * Screen with "Get Code" and "Reports" tabs that fetches a code from the server when it opens.
 * onCreate reads the user name, device id, brand, base url and lock flag from the "MyPref"
 * preferences and the user key from the launching intent. It styles the toolbar, then sends one
 * request to url + "/getCode" only if a network is available. GetCodeResponseListener and
 * GetCodeErrorListener handle the reply. copyCode puts the text in codeText on the clipboard.
 * reload starts a fresh copy of this screen with the same user key.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

public class GetCodeActivity extends android.support.v7.app.AppCompatActivity {

    private RechargeDatabase helper;

    String userKey, userName, deviceId;
    private String brand, url;
    ProgressDialog progressDialog;
    private Toolbar toolbar;
    private Boolean hasInternet = false;
    private NetworkChecker networkChecker;

    /**
     * Read from preferences with default 0; only the value 1 selects the secure toolbar icon.
     */
    private int lock;

    TextView codeText, errorText;
    LinearLayout contentLayout;
    Button reloadButton;

    /**
     * Shows the progress dialog, then queues a GetCodeRequest that reads its data from this
     * activity; each call creates a new RequestQueue.
     */
    private void requestCode() {

        new HashMap<String, String>();
        progressDialog.show();
        com.android.volley.Request<String> stringRequest = new GetCodeRequest(GetCodeActivity.this, 1,
                url + "/getCode", new GetCodeResponseListener(GetCodeActivity.this),
                new GetCodeErrorListener(GetCodeActivity.this));

        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(GetCodeActivity.this);
        // Timeout of 120000 ms (120 seconds) with 0 retries and a backoff multiplier of 1.0, so a
        // slow server yields one attempt that ends in the error listener after two minutes.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1.0f));

        requestQueue.add(stringRequest);
    }

    /**
     * The View parameter fits the signature Android expects for onClick handlers declared in XML;
     * the copied text is whatever codeText shows at the moment of the click.
     */
    public void copyCode(View view) {
        String textHere = codeText.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", textHere);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), "Code Copied", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_code);
        helper = new RechargeDatabase(this);

        progressDialog = new ProgressDialog(GetCodeActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec spec = tabHost.newTabSpec("Get Code");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Get Code");
        tabHost.addTab(spec);

        TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);


        // Missing keys give null strings and lock defaults to 0.
        SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        userName = prefs.getString("KEY_userName", null);
        deviceId = prefs.getString("KEY_deviceId", null);
        brand = prefs.getString("KEY_brand", null);
        url = prefs.getString("KEY_url", null);
        lock = prefs.getInt("KEY_lock", 0);

        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        // use the toolbar as the action bar
        setSupportActionBar(toolbar);

        ImageView imageViewSecure = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // A lock value of 1 shows the secure icon; any other value, including the default 0, shows
        // no_security.
        imageViewSecure.setImageResource((lock == 1) ? R.drawable.secure : R.drawable.no_security);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        // The navigation (home) icon is handled by GetCodeOpenListener rather than the default Up
        // behaviour.
        toolbar.setNavigationOnClickListener(new GetCodeOpenListener(this));


        networkChecker = new NetworkChecker(getApplicationContext());
        // Connectivity is checked only once, in onCreate; without a network no request is sent,
        // and the only way to retry is reload.
        hasInternet = networkChecker.isNetworkAvailable();

        ReportMenu reportMenu = new ReportMenu(GetCodeActivity.this, userKey);
        ItemListLoader itemListLoader = new ItemListLoader(GetCodeActivity.this, userKey);

        codeText = (TextView) findViewById(R.id.tv_code);
        contentLayout = (LinearLayout) findViewById(R.id.my_ll);
        reloadButton = (Button) findViewById(R.id.btn_reload);
        errorText = (TextView) findViewById(R.id.tv_error);

        if (hasInternet) {

            requestCode();

        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Starts a new GetCodeActivity with the same user key without finishing this one, so this
     * instance stays on the back stack below the new one.
     */
    public void reload(View view) {
        Intent intent = new Intent(GetCodeActivity.this, GetCodeActivity.class);
        intent.putExtra("KEY_userKey", userKey);
        startActivity(intent);
    }
}
