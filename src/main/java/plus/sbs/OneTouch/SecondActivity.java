/*
 * Runs the main signed-in screen: a Dashboard tab listing services read from the local database, a
 * Reports tab, and an options menu that leads to account screens. onCreate reads the cached
 * profile and settings from the MyPref preferences and builds parallel service arrays that feed
 * the dashboard adapter. It also downloads any missing service icons to external storage and, when
 * online, posts to the dashboard endpoint. The lock, PIN and password dialogs are kept in fields
 * that the listener classes built with this activity can reach. Each of these dialogs replaces its
 * positive button's click listener after show. Every network call is a Volley POST that shows the
 * shared progressDialog first.
 */
package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SecondActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Both paths are appended to baseUrl, which is read from the KEY_url preference, giving for
     * example baseUrl + "/deshboard".
     */
    private static final String URL_DASHBOARD = "/deshboard";
    private static final String URL_LOGOUT = "/logout";

    /**
     * Parallel arrays indexed by service: position i in each describes the same database row
     * (label, id, flag, value). They stay null when the services query returns no rows, a case
     * buildDashboardItems checks for.
     */
    String[] itemNames;
    Integer[] itemIds,itemFlags,itemExtras;
    TextView balanceView,nameView,emailView;
    private DashboardAdapter dashboardAdapter;
    private RecyclerView dashboardRecycler;
    private GridLayoutManager dashboardLayoutManager;
    private GridView menuGrid;
    private MenuAdapter menuGridAdapter;
    private Toolbar toolbar;
    private TextView lockTitle;
    private TextInputLayout pinInputLayout;

    ProgressDialog progressDialog;
    private RechargeDatabase dbHelper;
    private NetworkChecker connectionChecker;
    /**
     * Icons are fetched from flagBaseUrl + name + ".png". brand becomes the toolbar title and is
     * read from preferences, so it may be null.
     */
    private String brand,flagBaseUrl="https://cdn.example/img/flags/";
    String deviceId,baseUrl,encryptedData;
    /**
     * Kept as fields so the listener classes handed this activity can reach whichever dialog is
     * showing. pinRemainderDialog is reused by both the PIN and password notices, so it refers to
     * whichever was shown last.
     */
    AlertDialog deviceLockDialog,pinRemainderDialog,lockRemainderDialog;
    /**
     * secureLock is the KEY_lock value cached at create time and drives the toolbar icon and the
     * reminder check. lockEnabled is re-read from preferences each time the lock dialog opens.
     */
    private int secureLock,deviceDialogCount,lockEnabled;
    /**
     * The dialog counts mirror the dialog_* preference counters, though only the device count is
     * acted on here. lockState and userType are sent by sendLockRequest.
     */
    int passDialogCount,pinDialogCount,noticeDialogCount,lockReminder,lockState,userType;

    /**
     * userPin and lockState must be set before sendLockRequest runs, since it reads both. These
     * string defaults are overwritten in onCreate by preference reads that return null when a key
     * was never stored.
     */
    String userPin,userKey,userName="",balance="0.00",fullName="",email="",payload="",noticeText="";

    int pinExpireDays,passExpireDays;
    CheckBox lockCheckBox;
    private String[] gridTitles = {"Add Reseller","History","Resellers"};
    EditText pinField;

    /**
     * Filled row by row from the services cursor and then copied into the arrays above, so the
     * four lists always have the same length.
     */
    private List<String> labelList = new ArrayList<>();
    private List<Integer> idList = new ArrayList<>();
    private List<Integer> typeList = new ArrayList<>();
    private List<Integer> valueList = new ArrayList<>();

    /**
     * Refreshed in onCreate and on every menu selection; nothing here reacts to connectivity
     * changes in between.
     */
    Boolean isOnline = false;
    /**
     * Assigned only when the options menu is inflated, so it is null before that.
     */
    MenuItem noticeMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        dbHelper = new RechargeDatabase(SecondActivity.this);

        // setup() must run before addTab on a TabHost found by id. Each tab shows the tab1 or tab2
        // view from this layout.
        TabHost tabHost=(TabHost)findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec spec=tabHost.newTabSpec("Dashboard");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Dashboard");
        tabHost.addTab(spec);

        TabHost.TabSpec spec2=tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);

        // Cached session values. Every getString defaults to null, so brand, balance, userName,
        // fullName, email, deviceId and baseUrl can all be null.
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = pref.getString("KEY_brand", null);
        balance = pref.getString("KEY_balance", null);
        userName = pref.getString("KEY_userName", null);
        fullName = pref.getString("KEY_fullName", null);
        email = pref.getString("KEY_email", null);
        deviceId = pref.getString("KEY_deviceId", null);
        baseUrl = pref.getString("KEY_url", null);
        userType = pref.getInt("KEY_type", 0);
        secureLock = pref.getInt("KEY_lock", 0);
        lockReminder = pref.getInt("KEY_lock_reminder", 0);

        // Counters that gate one-time dialogs; only dialog_device decides anything in this method.
        deviceDialogCount = pref.getInt("dialog_device", 0);
        passDialogCount = pref.getInt("dialog_pass", 0);
        pinDialogCount = pref.getInt("dialog_pin", 0);
        noticeDialogCount = pref.getInt("dialog_notice", 0);

        // The user key comes from the launching Intent, not from preferences, and is forwarded as
        // KEY_userKey to every screen opened from here.
        userKey = getIntent().getStringExtra("KEY_userKey");
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        View view = toolbar.findViewById(R.id.image_view_secure);
        ImageView imageView = (ImageView) view;
        // The icon follows the cached lock flag: 1 shows the secure drawable, and any other value,
        // including the default 0, shows the no-security one.
        if (secureLock == 1) {
            imageView.setImageResource(R.drawable.secure);
        } else {
            imageView.setImageResource(R.drawable.no_security);
        }

        // Shared by every network call in this activity. It is not cancelable, so it stays up
        // until code dismisses it.
        progressDialog = new ProgressDialog(SecondActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        connectionChecker = new NetworkChecker(getApplicationContext());
        // Checked once here; the dashboard load below runs only if a network was available at this
        // moment.
        isOnline = connectionChecker.isNetworkAvailable();
        new ReportMenu(SecondActivity.this,userKey);

        balanceView = findViewById(R.id.user_balance);
        nameView = findViewById(R.id.user_name);
        emailView = (TextView) findViewById(R.id.email);

        // Each row supplies label, id, flag and value in columns 0 to 3.
        Cursor cursor = dbHelper.queryServices();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String label = cursor.getString(0);
                int id = cursor.getInt(1);
                int flag = cursor.getInt(2);
                int value = cursor.getInt(3);
                labelList.add(label);
                idList.add(id);
                typeList.add(flag);
                valueList.add(value);
            }
            // A service with id 8 gets a second entry named Package with the same id, flag 1 and
            // value 0. Example: ids [1, 8, 3] become four entries, the fourth being Package with
            // id 8.
            if (idList.contains(8)) {
                labelList.add("Package");
                idList.add(8);
                typeList.add(1);
                valueList.add(0);
            }

            itemNames = labelList.toArray(new String[labelList.size()]);
            itemIds = idList.toArray(new Integer[idList.size()]);
            itemFlags = typeList.toArray(new Integer[typeList.size()]);
            itemExtras = valueList.toArray(new Integer[valueList.size()]);

            // Icon file names are the lower-cased label with spaces removed, so "Mobile Recharge"
            // looks for mobilerecharge.png and Package looks for package.png.
            for (int i = 0; i < itemNames.length; i++) {
                downloadImageIfMissing(itemNames[i].toLowerCase().replaceAll(" ", ""));
            }
        } else {
            Toast.makeText(getApplicationContext(), "Service Not Available.", Toast.LENGTH_SHORT).show();
        }
        // Closed on both branches, after the arrays have taken their copies of the data.
        cursor.close();

        // Three columns. When no services were loaded, the adapter receives an empty list rather
        // than null.
        dashboardLayoutManager = new GridLayoutManager(this, 3);
        dashboardRecycler = (RecyclerView) findViewById(R.id.recycler_view_dash);
        dashboardRecycler.setHasFixedSize(true);
        dashboardRecycler.setLayoutManager(dashboardLayoutManager);
        dashboardAdapter = new DashboardAdapter(SecondActivity.this, buildDashboardItems());
        dashboardRecycler.setAdapter(dashboardAdapter);
        dashboardAdapter.notifyDataSetChanged();

        // Taps on dashboard cells are handled by a touch listener on the RecyclerView, not by the
        // adapter.
        dashboardRecycler.addOnItemTouchListener(new RecyclerItemClickListener(SecondActivity.this, new DashboardServiceItemClickListener(this)));

        menuGrid = (GridView) findViewById(R.id.gridView1);
        // The lower grid always shows the three fixed gridTitles entries, whatever the database
        // holds.
        menuGridAdapter = new MenuAdapter(SecondActivity.this, R.layout.item_grid_bar, buildMenuItems());
        menuGrid.setAdapter(menuGridAdapter);
        menuGrid.setOnItemClickListener(new SecondActivityItemClickListener(SecondActivity.this));
        if (isOnline) {
            loadDashboard();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

        // The reminder appears only when secureLock and lockReminder are both 0 and the stored
        // dialog_device counter is positive. The counter is then written back as 0 with a
        // synchronous commit, so the next onCreate skips the reminder while it stays 0.
        if (secureLock == 0 && lockReminder == 0) {
            if (deviceDialogCount > 0) {
                showLockReminderDialog();
                SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                editor.putInt("dialog_device", 0);
                editor.commit();
            }
        }
    }

    /**
     * Builds <external storage>/Android/data/<package>/images, creating it if absent. It downloads
     * name.png only when no file with that name exists there yet.
     */
    private void downloadImageIfMissing(String fileName) {
        String state = Environment.getExternalStorageDirectory().getAbsolutePath();
        final String path = state +"/Android/data/"+ getApplicationContext ().getPackageName ()+"/images";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String pathOnDevice = path + "/" + fileName +".png";
        File file = new File(pathOnDevice);

        if (!file.exists()) {
            // The threshold is in megabytes: with 0.5 MB free the low-memory toast shows and
            // nothing is fetched, while 2.0 MB lets the download start.
            if (freeStorageMb () > 1) {
                downloadImage(path, fileName);
            } else {
                Toast.makeText(getApplicationContext(), "Your Phone Memory Low", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Saves to path/imageName.png, and the callback receives that same directory and file name.
     */
    private void downloadImage(String path, String imageName) {
        final String file = imageName + ".png";
        String url = flagBaseUrl + file;

        com.downloader.PRDownloader.download(url, path,file).build().start(new FileDeleteCallback(SecondActivity.this,path,file));
    }

    /**
     * The keyboard is forced visible only if the view actually took focus.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Returns free external storage in megabytes, computed as block size times available blocks
     * divided by 1,048,576. Example: 4096-byte blocks with 512 available give 2,097,152 bytes,
     * which is 2.0 MB. API 18 and later use the long getters; older releases use the int ones.
     */
    private float freeStorageMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getBlockSizeLong() : stat.getBlockSize();
        long availableBlocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getAvailableBlocksLong() : stat.getAvailableBlocks();
        // The product is taken in long before the float division, so large volumes do not wrap
        // around as an int would.
        return blockSize * availableBlocks/(1024f*1024f);
    }

    /**
     * Pairs each id with the name at the same index. The two arrays come from parallel lists, so
     * their lengths always match.
     */
    private ArrayList<IdNamePair> buildDashboardItems() {
        ArrayList<IdNamePair> items = new ArrayList<>();
        // No services were loaded from the database
        if (itemIds == null) return items;
        for (int i = 0; i < itemIds.length; i++) items.add(new IdNamePair(itemIds[i], itemNames[i]));
        return items;
    }

    /**
     * One menu cell per gridTitles entry, in array order.
     */
    private ArrayList<GridLabelItem> buildMenuItems() {
        ArrayList<GridLabelItem> menuItems = new ArrayList<>();
        for (int i = 0; i < gridTitles.length; i++) menuItems.add(new GridLabelItem(gridTitles[i]));
        return menuItems;
    }

    /**
     * Posts (Volley method 1) to baseUrl + URL_DASHBOARD with a 120-second timeout, no retries and
     * a backoff multiplier of 1. A new request queue is created on every call. The progress dialog
     * is shown before the request is queued, and both listeners receive this activity.
     */
    private void loadDashboard() {
        progressDialog.show();
        com.android.volley.Request<String> stringRequest = new SecondActivityRequest(SecondActivity.this, 1, baseUrl + URL_DASHBOARD,
                new SecondActivityResponseListener(SecondActivity.this), new DashboardErrorListener(SecondActivity.this));
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(SecondActivity.this);
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1f));
        requestQueue.add(stringRequest);
    }

    /**
     * Opens a notice dialog that shows the current noticeText and can be cancelled by back or an
     * outside tap.
     */
    final void showNoticeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notice);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        dialog.show();
        // After show, the window attributes are copied and rewritten, so the final height wraps
        // the content while the width still fills the screen. This replaces the MATCH_PARENT
        // height set before show.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window dialogWin = dialog.getWindow();
        layoutParams.copyFrom(dialogWin.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWin.setAttributes(layoutParams);

        TextView noticeView=(TextView)dialog.findViewById(R.id.tv_notice);
        Button btnClose=(Button) dialog.findViewById(R.id.btn_notice_close);
        noticeView.setText(noticeText);
        btnClose.setOnClickListener(new DialogDismissClickListener(SecondActivity.this,dialog));
    }

    /**
     * Re-reads KEY_lock instead of using the cached secureLock, so the dialog follows the latest
     * stored value.
     */
    final void showDeviceLockDialog() {
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        lockEnabled = pref.getInt("KEY_lock", 0);
        View deviceLockView = getLayoutInflater().inflate(R.layout.dialog_device_lock, null);
        AlertDialog.Builder deviceLockBuilder = new AlertDialog.Builder(SecondActivity.this);
        deviceLockBuilder.setView(deviceLockView);
        deviceLockBuilder.setCancelable(false);
        lockTitle = (TextView) deviceLockView.findViewById(R.id.title_lock_device);
        lockCheckBox = (CheckBox) deviceLockView.findViewById(R.id.cb_deviceLock);
        pinInputLayout = (TextInputLayout) deviceLockView.findViewById(R.id.input_layout_pin);
        pinField =(EditText) deviceLockView.findViewById(R.id.et_pin_lock);
        // The PIN field accepts digits only, with no sign and no decimal point, and is
        // re-validated after every edit.
        pinField.addTextChangedListener(new PinWatcher(pinField));
        pinField.setKeyListener(DigitsKeyListener.getInstance(false, false));

        // A value of 1 shows a checked box titled Unlock Account; any other value shows an
        // unchecked box titled Lock Account.
        if (lockEnabled == 1) {
            lockCheckBox.setChecked(true);
            lockTitle.setText("Unlock Account");
        } else {
            lockCheckBox.setChecked(false);
            lockTitle.setText("Lock Account");
        }

        pinField.setOnEditorActionListener(new SecondEditorActionListener(SecondActivity.this));
        deviceLockBuilder.setNegativeButton("Cancel",new SoftInputDialogClickListener(SecondActivity.this));
        deviceLockBuilder.setPositiveButton("Ok", new SecondActivityDialogListener(SecondActivity.this));

        deviceLockDialog = deviceLockBuilder.create();
        deviceLockDialog.show();

        // The Ok button is set on the builder only so that it exists; after show its click
        // listener is replaced, which stops AlertDialog from closing itself on tap. getButton
        // returns null before show, so this line must stay after it.
        deviceLockDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new SecondActivitySubmitListener(SecondActivity.this));
    }

    /**
     * Offers to lock the account now or later. The same checkbox instance is handed to both the
     * Later and Lock Now listeners.
     */
    private void showLockReminderDialog() {
        View lockView = getLayoutInflater().inflate(R.layout.dialog_device_lock_remainder, null);
        AlertDialog.Builder lockBuilder = new AlertDialog.Builder(SecondActivity.this);
        lockBuilder.setView(lockView);
        lockBuilder.setCancelable(false);

        final CheckBox lockReminderCheck = (CheckBox) lockView.findViewById(R.id.cb_deviceLock);
        lockBuilder.setNegativeButton("Later",new ReminderClickListener(SecondActivity.this,lockReminderCheck));
        lockBuilder.setPositiveButton("Lock Now", new NoOpSecondDialogListener(SecondActivity.this));

        lockRemainderDialog = lockBuilder.create();
        lockRemainderDialog.show();

        // Same after-show replacement as in the lock dialog, so Lock Now does not close the dialog
        // automatically.
        lockRemainderDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new LockReminderClickListener(SecondActivity.this,lockReminderCheck));
    }

    /**
     * Gathers userName, userType, lockState and userPin, encrypts the map's toString() text
     * ({key=value, ...}, in hash order) with AesCipher, and hex-encodes the result into
     * encryptedData. It then posts to baseUrl + "/rsLock" with a 120-second timeout and no
     * retries.
     */
    final void sendLockRequest() {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns a null userName into the text "null" instead of throwing.
        params.put("KEY_USERNAME", String.valueOf(userName));
        params.put("KEY_USERLEVEL", String.valueOf(userType));
        params.put("LOCK", String.valueOf(lockState));
        params.put("KEY_USERPIN", userPin);
        try {
            String jsonData = params.toString();
            encryptedData = AesCipher.toHex(new AesCipher().encrypt(jsonData));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
        com.android.volley.Request<String> stringRequest = new SecondRequest(SecondActivity.this, 1, baseUrl + "/rsLock", new LockStatusResponseListener(SecondActivity.this), new SecondActivityErrorListener(SecondActivity.this));
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(SecondActivity.this);
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1f));
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        // noticeMenuItem is set only here, once the menu has been inflated.
        noticeMenuItem = menu.findItem(R.id.action_notice);
        return true;
    }

    /**
     * Connectivity is re-checked on every selection, and every action requires it; offline, only a
     * toast shows. Screens opened from here receive userKey as KEY_userKey. The checks are
     * separate ifs, but an id matches at most one of them, and the method always returns true,
     * marking every selection as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        connectionChecker = new NetworkChecker(getApplicationContext());
        isOnline = connectionChecker.isNetworkAvailable();
        int itemId = item.getItemId();
        if (isOnline) {
            if (itemId == R.id.action_notice) {
                showNoticeDialog();
            }
            if (itemId == R.id.action_complain) {
                Intent complainIntent = new Intent(SecondActivity.this, ComplainActivity.class);
                complainIntent.putExtra("KEY_userKey", userKey);
                startActivity(complainIntent);
            }
            if (itemId == R.id.action_profile) {
                Intent profileIntent = new Intent(SecondActivity.this, ProfileActivity.class);
                profileIntent.putExtra("KEY_userKey", userKey);
                startActivity(profileIntent);
            }
            if (itemId == R.id.action_pin) {
                Intent pinIntent = new Intent(SecondActivity.this, PinActivity.class);
                pinIntent.putExtra("KEY_userKey", userKey);
                startActivity(pinIntent);
            }
            if (itemId == R.id.action_pass) {
                Intent passIntent = new Intent(SecondActivity.this, PasswordActivity.class);
                passIntent.putExtra("KEY_userKey", userKey);
                startActivity(passIntent);
            }
            if (itemId == R.id.action_rate) {
                Intent rateIntent = new Intent(SecondActivity.this, RateActivity.class);
                rateIntent.putExtra("KEY_userKey", userKey);
                startActivity(rateIntent);
            }
            if (itemId == R.id.action_logs) {
                Intent logsIntent = new Intent(SecondActivity.this, AccessLogsActivity.class);
                logsIntent.putExtra("KEY_userKey", userKey);
                startActivity(logsIntent);
            }
            if (itemId == R.id.action_deviceLock) {
                showDeviceLockDialog();
            }
            if (itemId == R.id.action_code) {
                if (isOnline) {
                    Intent balanceIntent = new Intent(SecondActivity.this, GetCodeActivity.class);
                    balanceIntent.putExtra("KEY_userKey", userKey);
                    startActivity(balanceIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
                }
            }
            if (itemId == R.id.action_pay_req) {
                if (isOnline) {
                    Intent accountIntent = new Intent(SecondActivity.this, AccountInfoActivity.class);
                    accountIntent.putExtra("KEY_userKey", userKey);
                    startActivity(accountIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
                }
            }
            // Asks for confirmation first. Logout is the negative button and Close the positive
            // one, each with its own listener that receives this activity.
            if (itemId == R.id.action_logout) {
                AlertDialog.Builder logoutBuilder = new AlertDialog.Builder(SecondActivity.this);
                logoutBuilder.setTitle("Clear Data");
                logoutBuilder.setMessage("Are you sure? You want to clear your all data?");
                logoutBuilder.setCancelable(false);
                logoutBuilder.setPositiveButton("Close", new SecondActivityExitDialogListener(SecondActivity.this));
                logoutBuilder.setNegativeButton("Logout", new SecondActivityDismissListener(SecondActivity.this));
                logoutBuilder.create().show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Shows the PIN expiry notice, for example "PIN expire within 5 days" when pinExpireDays is 5,
     * so pinExpireDays must be set beforehand. As in the lock dialog, the Change Now listener is
     * replaced after show.
     */
    final void showPinNotice() {
        View pinRemainderView = getLayoutInflater().inflate(R.layout.dialog_pin_remainder, null);
        AlertDialog.Builder pinRemainderBuilder = new AlertDialog.Builder(SecondActivity.this);
        pinRemainderBuilder.setView(pinRemainderView);
        pinRemainderBuilder.setCancelable(false);
        TextView pinRemainderTitle=(TextView)pinRemainderView.findViewById(R.id.tv_title_pin_expire);
        TextView pinRemainderDate=(TextView)pinRemainderView.findViewById(R.id.tv_pin_ex_date);

        pinRemainderTitle.setText("PIN Change Notice");
        pinRemainderDate.setText("PIN expire within "+pinExpireDays+" days");

        pinRemainderBuilder.setNegativeButton("Later",new SecondActivityCancelListener(SecondActivity.this));
        pinRemainderBuilder.setPositiveButton("Change Now", new SecondActivityDialogListener(SecondActivity.this));

        pinRemainderDialog = pinRemainderBuilder.create();
        pinRemainderDialog.show();

        pinRemainderDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PinRedirectClickListener(SecondActivity.this));
    }

    /**
     * Uses the same layout and the same pinRemainderDialog field as showPinNotice, but with
     * password text and passExpireDays, so it overwrites that field.
     */
    final void showPasswordNotice() {
        View pinRemainderView = getLayoutInflater().inflate(R.layout.dialog_pin_remainder, null);
        AlertDialog.Builder pinRemainderBuilder = new AlertDialog.Builder(SecondActivity.this);
        pinRemainderBuilder.setView(pinRemainderView);
        pinRemainderBuilder.setCancelable(false);
        TextView pinRemainderTitle=(TextView)pinRemainderView.findViewById(R.id.tv_title_pin_expire);
        TextView pinRemainderDate=(TextView)pinRemainderView.findViewById(R.id.tv_pin_ex_date);

        pinRemainderTitle.setText("Password Change Notice");
        pinRemainderDate.setText("Password expire within "+passExpireDays+" days");

        pinRemainderBuilder.setNegativeButton("Later",new CancelDialogListener(SecondActivity.this));
        pinRemainderBuilder.setPositiveButton("Change Now", new SecondActivityDialogListener(SecondActivity.this));

        pinRemainderDialog = pinRemainderBuilder.create();
        pinRemainderDialog.show();

        pinRemainderDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ChangePasswordClickListener(SecondActivity.this));
    }

    /**
     * Trims before checking, so a PIN made only of spaces counts as empty. On failure it shows
     * Enter PIN under the field and focuses it with the keyboard; on success it turns the error
     * display off. It needs showDeviceLockDialog to have created pinField and pinInputLayout.
     */
    final boolean validatePin() {
        if (pinField.getText().toString().trim().isEmpty()) {
            pinInputLayout.setError("Enter PIN");
            focusAndShowKeyboard(pinField);
            return false;
        } else {
            pinInputLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Posts to baseUrl + URL_LOGOUT with the same 120-second, no-retry policy, showing the
     * progress dialog before the request is queued.
     */
    final void requestLogout() {
        HashMap<String, String> params = new HashMap<>();
        progressDialog.show();
        com.android.volley.Request<String> stringRequest = new SecondLogoutRequest(SecondActivity.this, 1, baseUrl + URL_LOGOUT, new SecondLogoutResponseListener(SecondActivity.this), new SecondErrorListener(SecondActivity.this));
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(SecondActivity.this);
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1f));
        requestQueue.add(stringRequest);
    }

    /**
     * Watches the lock PIN field. The id check limits validation to et_pin_lock, and because it
     * runs after every change, clearing the field shows Enter PIN at once.
     */
    private class PinWatcher implements TextWatcher {
        private View view;
        private PinWatcher(View view) { this.view = view; }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        public void afterTextChanged(Editable editable) { if (view.getId() ==  R.id.et_pin_lock) { validatePin(); } }
    }
}
