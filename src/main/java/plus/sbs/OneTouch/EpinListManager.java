/*
 * Drives an ePIN screen inside a host activity. The constructor reads the server URL from the
 * MyPref preferences, binds views, sets up a three-column grid and, only when a network is
 * available, posts to the /ePin endpoint. Replies, errors, grid taps and status-view clicks go to
 * separate listener classes, each given this manager. checkEpin reads epinField and numberField,
 * so both must be assigned before it or the validators run. Missing operator flag images are
 * downloaded into an images folder under the app's external data path, where the operator adapters
 * look for them.
 */
package plus.sbs.OneTouch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpinListManager {

	TextView noCardView;
	LinearLayout mainLayout;
	RecyclerView recyclerView;
	private NetworkChecker connectionDetector;
	public Activity activity;
	/**
	 * checkEpin shows this dialog, but nothing in this class dismisses it.
	 */
	ProgressDialog progressDialog;

	/**
	 * serverUrl is the stored KEY_url preference, or null if it was never saved; endpoint paths
	 * are appended to it. The operator's .png file name is appended to flagBaseUrl.
	 */
	private String serverUrl, flagBaseUrl = "https://cdn.example/img/flags/";
	private TextView epinStatusView;
	/**
	 * Neither field is assigned in this class; whoever builds the check form must set them.
	 */
	EditText epinField, numberField;
	Boolean hasInternet = false;
	String[] names, values;
	ArrayList<EpinItem> epinList;
	EpinImageAdapter epinAdapter;

	/**
	 * Filled by checkEpin from the two input fields just before its request is created.
	 */
	String epin, number;
	LinearLayout bottomLayout;
	private GridLayoutManager layoutManager;

	public EpinListManager(Activity activity) {
		this.activity = activity;
		progressDialog = new ProgressDialog(this.activity);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		SharedPreferences shpre = this.activity.getSharedPreferences(
				"MyPref", Context.MODE_PRIVATE);
		serverUrl = shpre.getString("KEY_url", null);
		connectionDetector = new NetworkChecker(this.activity);
		// Network state is checked only once, here; without a network no fetch is made and a toast
		// is shown instead.
		hasInternet = connectionDetector.isNetworkAvailable();
		epinList = new ArrayList<EpinItem>();
		mainLayout = (LinearLayout) this.activity.findViewById(R.id.ll_main);
		bottomLayout = (LinearLayout) this.activity.findViewById(R.id.ll_bottom);
		epinStatusView = (TextView)this.activity.findViewById(R.id.check_epin_status);
		noCardView = (TextView)this.activity.findViewById(R.id.tv_no_card);
		int numberOfColumns = 3;
		layoutManager = new GridLayoutManager(this.activity, numberOfColumns);
		recyclerView = (RecyclerView) this.activity.findViewById(R.id.recycler_view_epin);
		// Tells RecyclerView that item changes do not alter its own size, so it can skip a full
		// relayout.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		if (hasInternet) {
			fetchEpins();
		} else {
			Toast.makeText(this.activity,
					"No Internet Connection.",
					Toast.LENGTH_SHORT).show();
		}
		// Item taps and status-view clicks are delegated to listener objects that hold a reference
		// to this manager.
		recyclerView.addOnItemTouchListener(
				new RecyclerItemClickListener(this.activity,
						new ServiceItemClickListener(this)));
		epinStatusView.setOnClickListener(new EpinCheckClickListener(this));
	}

	// free space on external storage, in MB
	private float getFreeSpaceMb() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long bytesAvailable = 0;
		// The long-valued getters exist from API 18. Older devices use the int getters, each cast
		// to long before multiplying so the product cannot overflow int: 4096-byte blocks times
		// 1,000,000 free blocks is about 4.1e9 bytes, beyond int range.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
		} else {
			bytesAvailable = (long) stat.getBlockSize()
					* (long) stat.getAvailableBlocks();
		}
		// Divides by 1024 × 1024; 2,097,152 free bytes gives 2.0.
		return (float) bytesAvailable / (1024.f * 1024.f);
	}

	private void requestFocusWithKeyboard(View view) {
		// The keyboard is forced visible only when the view actually takes focus.
		if (view.requestFocus()) {
			this.activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	/**
	 * Builds <external storage>/Android/data/<package>/images and creates it if absent. It then
	 * downloads <operator>.png there, but only when that file is missing; operator "abc" maps to
	 * .../images/abc.png.
	 */
	void downloadFlagIfMissing(String operator) {
		String folder = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/Android/data/"
				+ this.activity.getPackageName()
				+ "/images";
		File fimage = new File(folder);
		if (!fimage.exists()) {
			fimage.mkdirs();
		}
		String ydirectory = folder + "/" + operator + ".png";
		File file = new File(ydirectory);
		if (!file.exists()) {
			// Free space must be strictly above 1 MB; exactly 1.0 MB counts as low memory.
			if (getFreeSpaceMb() > 1) {
				downloadFlag(folder, operator);
			} else {
				Toast.makeText(this.activity,
						"Your Phone Memory Low",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fetches flagBaseUrl plus "<filename>.png" with PRDownloader into dir under the same name;
	 * EpinFlagDeleteCallback receives the directory and file name to handle the outcome.
	 */
	private void downloadFlag(String dir, String filename) {
		final String fileName = filename + ".png";
		String path = flagBaseUrl + fileName;
		com.downloader.PRDownloader.download(path, dir, fileName).build()
				.start(new EpinFlagDeleteCallback(this,dir, fileName));
	}

	private void fetchEpins() {
		// Method 1 is Volley's POST; the reply goes to EpinListResponseListener and any failure to
		// ToastErrorListener.
		com.android.volley.Request<String> getEpins = new ParamsRequest(this,
				1, serverUrl
						+ "/ePin",
				new EpinListResponseListener(this),
				new ToastErrorListener(this));
		// A new request queue is created on every call rather than shared.
		com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley
				.newRequestQueue(this.activity);
		// 120-second timeout, zero retries and backoff multiplier 1, so a slow server gets exactly
		// one attempt.
		getEpins.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
				120000, 0, 1f));
		requestQueue.add(getEpins);
	}

	/**
	 * Snapshots the two fields into epin and number, shows the progress dialog, then posts to
	 * /checkEreq; EpinStatusResponseListener or EpinCheckErrorListener receives the outcome. It
	 * does no validation itself.
	 */
	final void checkEpin() {
		epin = epinField.getText().toString();
		number = numberField.getText().toString();
		progressDialog.show();
		com.android.volley.Request<String> checkEpin = new EpinCheckRequest(this, 1, serverUrl
				+ "/checkEreq", new EpinStatusResponseListener(this),
				new EpinCheckErrorListener(this));
		com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley
				.newRequestQueue(this.activity);
		checkEpin.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
				120000, 0, 1f));
		requestQueue.add(checkEpin);
	}

	final boolean validateNumber() {
		// Accepts nine or more ASCII digits and nothing else: "017123456" (9 digits) passes, while
		// "12345678" (8 digits) and "+12345678901" fail.
		Pattern numberPattern = Pattern.compile("^[0-9]{9,}$");
		Matcher numberMatcher = numberPattern.matcher(numberField.getText().toString());
		// On failure it marks the field, focuses it with the keyboard and returns false; on
		// success it clears any earlier error.
		if (!numberMatcher.matches()) {
			numberField.setError("Enter Valid Number");
			requestFocusWithKeyboard(numberField);
			return false;
		} else {
			numberField.setError(null);
		}
		return true;
	}

	final boolean validateEpin() {
		// Because matches() must cover the whole text, any run of one or more digits passes, while
		// empty text and "12a" fail.
		Pattern epinPattern = Pattern.compile("\\d+");
		Matcher epinMatcher = epinPattern.matcher(epinField.getText().toString());
		if (!epinMatcher.matches()) {
			epinField.setError("Enter Valid ePIN");
			requestFocusWithKeyboard(epinField);
			return false;
		} else {
			epinField.setError(null);
		}
		return true;
	}
}
