/*
 * Shows a three-column grid of countries for an international service and caches flag images on
 * external storage. onCreate reads session values from MyPref and the service from the launching
 * intent, builds the service and Reports tabs and the toolbar, then, if a network is available,
 * posts the encrypted user name and level to the country-list endpoint. downloadFlagIfMissing is
 * package-visible and takes a flag name; it downloads a PNG only when the file is absent and more
 * than 1 MB is free.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.downloader.PRDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewRequestInterFlActivity1 extends AppCompatActivity {

    RecyclerView recyclerView;
    private GridLayoutManager recyclerViewLayoutManager;
    CountryAdapter countryAdapter;
    ArrayList<Country> countryItems;
    private RechargeDatabase dbHelper;

    private Toolbar toolbar;
    private int userId, userLevel,lockState;
    private String userName, balance, brand, baseUrl;
    String deviceId, userKey;
    int serviceId;
    String serviceName;

    /**
     * Prefix for flag downloads; flagName plus .png is appended.
     */
    private String flagBaseUrl="https://recharge.example/img/flags/";
    String countryListResponse;
    private Boolean isOnline=false;
    private NetworkChecker networkChecker;
    ProgressDialog progressDialog;

    private List<String> countryNameList = new ArrayList<>();
    private List<Integer> countryCodeList = new ArrayList<>();
    private List<Integer> countryIdList = new ArrayList<>();

    String[] countryNames, countryCodes;

    /**
     * Builds <external storage>/Android/data/<package>/images, creating any missing folders, and
     * looks for <flagName>.png there. An existing file is left alone; otherwise the free-space
     * check chooses between downloading and a low-memory toast.
     */
    void downloadFlagIfMissing(String flagName) {
        String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        String targetPath = ExternalStorageDirectoryPath + "/Android/data/"+getApplicationContext().getPackageName()+"/images";
        File targetDirector = new File(targetPath);
        // mkdirs also creates missing parent folders; its boolean result is not checked.
        if(!targetDirector.exists()){targetDirector.mkdirs();}

        File file = new File(targetPath +"/"+flagName+".png");

        if (!file.exists()) {
            float freeSpace =  this.availableMemoryMb();
            // Strictly above 1 MB: exactly 1,048,576 free bytes gives 1.0 and shows the toast
            // instead.
            if(freeSpace>1.0){downloadFlag(targetPath,flagName);}
            else{Toast.makeText(this.getApplicationContext(),"Your Phone Memory Low",Toast.LENGTH_SHORT).show();}
        }
    }

    private void downloadFlag(String outputFilePath,String flagName){
        String filenameWithExt = flagName + ".png";
        String url = flagBaseUrl + filenameWithExt;
        // PRDownloader writes to outputFilePath/filenameWithExt; the callback gets the same folder
        // and name.
        PRDownloader.download(url,outputFilePath,filenameWithExt).build().start(new CountryFlagDeleteCallback(this,outputFilePath,filenameWithExt));
    }

    private float availableMemoryMb(){
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable;

        // API 18 and later use the long getters; older ones cast both ints to long before
        // multiplying. Example: 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes,
        // which would overflow an int, and divides to 3906.25 MB.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {bytesAvailable = (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();}

        return bytesAvailable / (1024.f * 1024.f);
    }

    /**
     * Encrypts the user name and level, keeps the hex text in countryListResponse as an outgoing
     * payload, not a reply, and POSTs (method 1) to /intCountryList with one 120-second attempt on
     * a new queue.
     */
    private void loadCountryList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("KEY_USERNAME", String.valueOf(this.userName));
        params.put("KEY_USERLEVEL", String.valueOf(this.userLevel));
        // HashMap.toString yields {KEY=value, ...} in hash order; a missing userName appears as
        // the text null.
        String jsonStr = params.toString();
        try {
            AesCipher cipher = new AesCipher();
            this.countryListResponse = AesCipher.toHex(cipher.encrypt(jsonStr));
        } catch (Exception e) {
            Toast.makeText(this.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        // progressDialog must already exist; onCreate creates it before calling this.
        this.progressDialog.show();
        String url = this.baseUrl + "/intCountryList";
        Request<String> jr = new NewRequestInterFlRequest(this, 1, url, new NewRequestInterFlCountryResponseListener(this), new NewRequestInterFlErrorListener(this));
        RequestQueue queue = Volley.newRequestQueue(this);
        jr.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        queue.add(jr);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request_inter_fl1);
        this.dbHelper = new RechargeDatabase(this);
        this.countryItems = new ArrayList<>();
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
        this.userKey =intent.getStringExtra("KEY_userKey");
        this.serviceId =intent.getIntExtra("KEY_serviceId",0);
        this.serviceName =intent.getStringExtra("KEY_serviceName");


        TabHost tabs=(TabHost)this.findViewById(R.id.tabHost);
        tabs.setup();
        TabHost.TabSpec spec=tabs.newTabSpec(serviceName);
        spec.setContent(R.id.tab1);
        spec.setIndicator(serviceName);
        tabs.addTab(spec);
        spec=tabs.newTabSpec("Reports");
        spec.setContent(R.id.tab2);
        spec.setIndicator("Reports");
        tabs.addTab(spec);
        this.toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        this.toolbar.setTitle(this.brand);
        this.setSupportActionBar(toolbar);
        ImageView imageView = (ImageView) this.toolbar.findViewById(R.id.image_view_secure);
        // Only lock state 1 shows the secure icon.
        if(lockState ==1){
            imageView.setImageResource(R.drawable.secure);
        }else{
            imageView.setImageResource(R.drawable.no_security);
        }

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        this.toolbar.setNavigationOnClickListener(new NewRequestInterFlClickListener(this));

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Loading.....");
        this.progressDialog.setCancelable(false);

        this.networkChecker = new NetworkChecker(this.getApplicationContext());
        this.isOnline = networkChecker.isNetworkAvailable();
        new ReportMenu(this,userKey);
        // Neither object is kept in a field.
        new ItemListLoader(this,userKey);

        // Three-column grid.
        this.recyclerViewLayoutManager = new GridLayoutManager(this,
                3);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view_country);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(this.recyclerViewLayoutManager);
        // Connectivity is checked once; offline shows a toast and the list is not requested.
        if (isOnline) this.loadCountryList(); else {Toast.makeText(this.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();}
        // Item taps pass through RecyclerItemClickListener to a handler that receives this
        // activity.
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new NewRequestInterFlItemClickListener(this)));


    }
}
