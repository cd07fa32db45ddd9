/*
 * Shows a three-column grid of package operators for one service, fetched from the server as an
 * encrypted list request, and stores flag images for them on external storage. onCreate reads the
 * session from shared preferences and the service from the intent, builds the tabs and toolbar,
 * and starts the fetch only if the network was available at creation. The response handler and
 * item click listener receive this activity. ensureFlagImage downloads a flag only when its file
 * is missing and more than 1 MB is free.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewRequestForPackActivity1 extends android.support.v7.app.AppCompatActivity {

    RecyclerView operatorRecycler;
    OperatorPackAdapter operatorAdapter;
    ArrayList<OperatorPackItem> packItems;
    private Toolbar toolbar;
    private String balance, userName, brandName, serverUrl;
    String userKey, deviceId, serviceName, encryptedRequest;
    private int userId, userLevel, lockState;
    int serviceId;
    /**
     * Not assigned anywhere in this class.
     */
    String[] packageNames, packageCodes, packageDetails;
    private GridLayoutManager layoutManager;
    /**
     * Flag files are fetched as this base followed by the name and ".png".
     */
    private String flagBaseUrl = "https://images.example/img/flags/";
    ProgressDialog loadingDialog;
    private List<String> stringNames = new ArrayList<String>();
    private List<Integer> integerIds = new ArrayList<Integer>();
    private List<Integer> integerValues = new ArrayList<Integer>();
    private NetworkChecker connectionChecker;
    private Boolean internetAvailable = false;
    private RechargeDatabase database;

    /**
     * Creates the images folder under the app's directory on external storage when absent, then
     * downloads <name>.png only if that file does not exist yet. Example: with 0.5 MB free,
     * nothing is downloaded and the low-memory toast appears.
     */
    void ensureFlagImage(String name) {
        String iconPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/"+getApplicationContext().getPackageName()+"/images";
        File file = new File(iconPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String iconName = iconPath + "/" + name + ".png";
        File saveFile = new File(iconName);
        if (!saveFile.exists()) {
            if(getFreeStorageMb() > 1){
                downloadFlag(iconPath,name);
            }else {
                Toast.makeText(getApplicationContext(), "Your Phone Memory Low", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Downloads <name>.png from the flag base URL into the given folder
    private void downloadFlag(String path,String name) {
        // The same "<name>.png" string is the path segment of the URL and the saved file name; the
        // completion callback gets the folder and that name.
        String iconUrl = name + ".png";
        String url = flagBaseUrl + iconUrl;
        com.downloader.PRDownloader.download(url, path,iconUrl).build().start(new ImageDeleteCallback(this,path,iconUrl));
    }

    /**
     * Free space on external storage in megabytes. Example: 4096-byte blocks with 512 available
     * give 2097152 bytes, which is 2.0 MB.
     */
    private float getFreeStorageMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        float freeMegs = 0;
        long bytesAvailable = 0L;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
            freeMegs = (float) bytesAvailable / (1024.0f * 1024.0f);
        } else {
            // Before API 18 only the int getters exist, so the block size is cast to long before
            // multiplying to keep the product from overflowing int.
            bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
            freeMegs = (float) bytesAvailable / (1024.0f * 1024.0f);
        }
        return freeMegs;
    }

    /**
     * Sends only the user name and level, encrypted and hex-encoded into encryptedRequest, to
     * serverUrl + "/pkgOptList". Volley gets a 120000 ms timeout with no retries, and the loading
     * dialog is shown before queuing.
     */
    private void fetchPackageOptions() {
            HashMap<String, String> postData = new HashMap<String, String>();
            postData.put("KEY_USERNAME", String.valueOf(userName));
            postData.put("KEY_USERLEVEL", String.valueOf(userLevel));
            try {
                AesCipher cipher = new AesCipher();
                byte[] aesOne = cipher.encrypt(postData.toString());
                String aesTwo = AesCipher.toHex(aesOne);
                encryptedRequest = aesTwo;
            }catch (Exception e){
                Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
            }
            loadingDialog.show();
            String url = serverUrl + "/pkgOptList";
            com.android.volley.Request<String> packRequest = new PackOperatorListRequest(this, 1, url,
                    new OperatorResponseHandler(this), new PackVolleyErrorListener(this));
            com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
            packRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                    120000,
                    0,
                    1.0F));
            queue.add(packRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request_for_pack_activity1);
        database = new RechargeDatabase(this);
        packItems = new ArrayList<>();
        SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        userId = prefs.getInt("KEY_id", 0);
        userName = prefs.getString("KEY_userName", null);
        userLevel = prefs.getInt("KEY_type", 0);
        deviceId = prefs.getString("KEY_deviceId", null);
        brandName = prefs.getString("KEY_brand", null);
        balance = prefs.getString("KEY_balance", null);
        serverUrl = prefs.getString("KEY_url", null);
        lockState = prefs.getInt("KEY_lock", 0);
        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        serviceId = intent.getIntExtra("KEY_serviceId", 0);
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
        if (lockState == 1) {
            viewSecure.setImageResource(R.drawable.secure);
        } else {
            viewSecure.setImageResource(R.drawable.no_security);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new NewRequestForPackClickListener(this));
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading.....");
        loadingDialog.setCancelable(false);
        connectionChecker = new NetworkChecker(getApplicationContext());
        internetAvailable = connectionChecker.isNetworkAvailable();
        ReportMenu reportMenu1 = new ReportMenu(this, userKey);
        ItemListLoader itemListLoader = new ItemListLoader(this, userKey);
        //For Operator Package
        layoutManager = new GridLayoutManager(this, 3);
        operatorRecycler = (RecyclerView) findViewById(R.id.recycler_view_operator_pack);
        operatorRecycler.setHasFixedSize(true);
        operatorRecycler.setLayoutManager(layoutManager);
        // Connectivity is checked once in onCreate; without it no fetch is made, and nothing here
        // retries later.
        if(internetAvailable == true){
            fetchPackageOptions();
        } else {
            Toast.makeText(getApplicationContext(),"No Internet Connection.",Toast.LENGTH_SHORT).show();
        }
        operatorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new PackOperatorItemClickListener(this)));
    }
}
