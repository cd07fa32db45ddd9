/*
 * Start-up screen that pins the server base URL in shared preferences, loads a logo image, checks
 * storage permissions and network, and then posts a start request. onCreate reads the stored URL
 * and credentials, replaces the stored URL with one built from resources, starts loadLogo and,
 * when both storage permissions are held and the network is up, prepares the image directory and
 * calls requestStart. Without the permissions it asks for them, and onRequestPermissionsResult
 * resumes the same path. showPinDialog builds a PIN dialog whose Yes button goes to a login click
 * listener, and sendLogin posts to /login. Every request gets its own new Volley queue with a
 * two-minute timeout and no retries.
 */
package plus.sbs.OneTouch;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class FakeActivity extends android.support.v7.app.AppCompatActivity {

    ImageView devLogoView;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_GRAND = 1;
    /**
     * Set once in onCreate; the permission callback reuses this value and does not check the
     * network again.
     */
    private Boolean hasInternet = false;
    private NetworkChecker networkChecker;
    private String logoUrl = "https://developer.example/content/sbs/dev.png";
    ProgressDialog progressDialog;
    int attemptCount =0;
    String deviceId;
    TextView attemptCountView, comNameView;
    public static String sharedUrl;
    String baseUrl ="",userName,password, appName;
    String pin;
    String pendingValue;
    String userKey;

    RechargeDatabase helper;

    private void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Free space on external storage in megabytes. API 18 and later use the long getters, and
     * older devices cast the int results. Example: 4096-byte blocks × 2560 free blocks =
     * 10,485,760 bytes, divided by 1,048,576 gives 10.0. The float divisor keeps fractions such as
     * 4.5.
     */
    @SuppressLint("NewApi")
    private float getFreeMemoryMb() {
        final boolean android18OrNewer = android.os.Build.VERSION.SDK_INT >= 18;
        final File path = Environment.getExternalStorageDirectory();
        final StatFs stat = new StatFs(path.getPath());
        long blockSize = android18OrNewer ? stat.getBlockSizeLong() : (long)stat.getBlockSize();
        long availableBlocks = android18OrNewer ? stat.getAvailableBlocksLong() : (long)stat.getAvailableBlocks();
        // The block product is computed in long, so large cards do not overflow before the
        // division.
        return (blockSize * availableBlocks)/(1024*1024f); //Mb
    }

    private void prepareImageDirectory(){

        float free = getFreeMemoryMb();
        // Low space below 5 MB only shows a warning; the directory is still created below.
        if(free<5){
            Toast.makeText(getApplicationContext(),"Your Phone Memory Low", Toast.LENGTH_SHORT).show();
        }

        // Images go under Android/data/<package name>/images on external storage.
        String strDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"+getApplicationContext().getPackageName()+"/images";
        File direct = new File(strDirectory);
        if(!direct.exists()) {
            // mkdirs also creates any missing parent folders.
            direct.mkdirs();
        }
    }

    /**
     * Re-runs validatePin after every edit, but only for the view whose id is et_pin.
     */
    private class PinTextWatcher implements TextWatcher {

        private View view;

        private PinTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {

            switch (view.getId()) {

                case R.id.et_pin:
                    validatePin();
                    break;

            }
        }
    }

    AlertDialog pinDialog;
    EditText pinEditText;
    TextInputLayout pinInputLayout;
    private TextView loginNameView;

    /**
     * Builds a new non-cancelable dialog on each call and reassigns pinEditText, pinInputLayout
     * and attemptCountView. validatePin reads those fields, so it needs this method to have run
     * first.
     */
    final void showPinDialog(){
        View view = getLayoutInflater().inflate(R.layout.dialog_pin, null);
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        dialogBuilder.setView(view);
        dialogBuilder.setCancelable(false);
        getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        loginNameView = (TextView)view.findViewById(R.id.login_name);
        loginNameView.setText("for "+userName);
        pinEditText =(EditText) view.findViewById(R.id.et_pin);
        // Accepts only the digits 0–9, with no sign and no decimal point.
        pinEditText.setKeyListener(DigitsKeyListener.getInstance(false, false));
        attemptCountView = (TextView)view.findViewById(R.id.et_attempt_count);

        pinInputLayout =(TextInputLayout) view.findViewById(R.id.input_layout_pin);
        pinEditText.addTextChangedListener(new PinTextWatcher(pinEditText));
        pinEditText.setOnEditorActionListener(new FakePinEditorActionListener(this));

        dialogBuilder.setNeutralButton("Other user",new LogoutDialogListener(this));
        dialogBuilder.setNegativeButton("No",new FakeDialogOkListener(this));
        // The builder's listener would close the dialog on any click. It is replaced after show()
        // below.
        dialogBuilder.setPositiveButton("Yes",new NoOpFakeDialogListener(this));
        pinDialog= dialogBuilder.create();
        pinDialog.show();

        // getButton returns a button only once the dialog is shown. Setting the view's own
        // listener keeps the dialog open when the login listener runs.
        pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new FakeLoginClickListener(this));

    }

    /**
     * Shows the shared progress dialog, then POSTs (method 1) to baseUrl + "/login".
     * progressDialog must already exist, and onCreate creates it.
     */
    final void sendLogin() {
        progressDialog.show();
        com.android.volley.Request<String> request = new FakeActivityPostRequest(this,
                1, baseUrl + "/login", new FakeLoginResponseListener(this), new FakeActivityErrorListener(this));
        com.android.volley.RequestQueue postRequestQueue = com.android.volley.toolbox.Volley.newRequestQueue( this);
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(2 * 60 * 1000, 0, 1.0f));
        postRequestQueue.add(request);
    }

    private void requestStoragePermissions() {
        // Asks for read and write access together. The answer arrives in
        // onRequestPermissionsResult in this same order.
        android.support.v4.app.ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                MY_PERMISSIONS_GRAND);
    }

    /**
     * A PIN made only of spaces counts as empty. It sets the error text and raises the keyboard on
     * the field. Otherwise it turns the error display off and returns true.
     */
    final boolean validatePin() {
        if (pinEditText.getText().toString().trim().isEmpty()) {
            pinInputLayout.setError("Enter you pin");
            showSoftKeyboard(pinEditText);
            return false;
        } else {
            pinInputLayout.setErrorEnabled(false);
        }
        return true;
    }

    public void requestStart() {

        // POSTs (method 1) to baseUrl + "/sTart" through DeviceHeaderRequest, with the same
        // timeout and no-retry policy as sendLogin.
        progressDialog.show();
        com.android.volley.Request<String> request = new DeviceHeaderRequest(this,
                1, baseUrl + "/sTart", new FakeActivityResponseListener(this), new FakeStartErrorListener(this));
        com.android.volley.RequestQueue postRequestQueue = com.android.volley.toolbox.Volley.newRequestQueue( this);
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(2 * 60 * 1000, 0, 1.0f));
        postRequestQueue.add(request);

    }

    public boolean hasStoragePermissions() {
        int sdPermission1 = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int sdPermission2 = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED; both permissions must be granted for true.
        if (sdPermission1 != 0 || sdPermission2 != 0) {

            return false;

        }
        return true;
    }

    public void loadLogo() {

        // Width and height limits of 0 let Volley decode the logo at its full size.
        com.android.volley.Request<Bitmap> imageRequest = new com.android.volley.toolbox.ImageRequest(
                logoUrl,
                new BitmapResponseListener(this), 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.ARGB_8888,
                new FakeErrorListener(this));
        com.android.volley.RequestQueue imageRequestQueue = com.android.volley.toolbox.Volley.newRequestQueue( this);
        imageRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(2 * 60 * 1000, 0, 1.0f));
        imageRequestQueue.add(imageRequest);
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_GRAND: {
                // Index 0 is read access and index 1 is write access, matching the order used in
                // requestStoragePermissions.
                boolean permission1 = grantResults[0]==0;
                boolean permission2= grantResults[1]==0;

                if (permission1 && permission2) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();

                    // Same path as onCreate once both permissions are granted.
                    if(hasInternet) {
                        prepareImageDirectory();
                        requestStart();
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fake);
        helper = new RechargeDatabase(this);
        appName= getResources().getString(R.string.app_name);
        String host = "https://"+getResources().getString(R.string.app_domain);
        String serverHost = host + "/preAppAndroid";
        SharedPreferences shared = getSharedPreferences("MyPref", MODE_PRIVATE);
        baseUrl = (shared.getString("KEY_url", null));
        userName = (shared.getString("KEY_userName", null));
        password = (shared.getString("KEY_password", null));

        // The resource-built host is written to MyPref as KEY_url and used as baseUrl from here
        // on.
        if (baseUrl != serverHost) {

            SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
            editor.putString("KEY_url", serverHost);
            // commit() writes synchronously, so the new URL is stored before any request starts.
            editor.commit();
            baseUrl = serverHost;
        }

        comNameView =(TextView) findViewById(R.id.com_name);
        devLogoView =(ImageView) findViewById(R.id.image_dev_logo);

        // Created before loadLogo and requestStart; requestStart and sendLogin show this same
        // dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        // The ANDROID_ID string identifies the device for later requests.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        networkChecker = new NetworkChecker(getApplicationContext());
        hasInternet =  networkChecker.isNetworkAvailable();

        if(hasInternet) {

            // The logo request does not depend on storage permissions, so it starts whenever the
            // network is up.
            loadLogo();

        } else {

            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

        if(hasStoragePermissions()) {

            if(hasInternet) {
                prepareImageDirectory();
                requestStart();

            } else {

                Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            }

        } else {

            // The start request waits for the permission answer in onRequestPermissionsResult.
            requestStoragePermissions();
        }

    }
}
