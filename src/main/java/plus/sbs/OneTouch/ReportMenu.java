/*
 * Builds the history and report menus on an existing activity screen and sends the reseller report
 * request. The constructor reads the user's name, level, device id and server URL from the
 * "MyPref" preferences. It fills two grids whose entries depend on the level, and hands click
 * handling to HistoryMenuClickListener and ReportMenuItemClickListener with this object and the
 * user key. fetchReport encrypts the user name and level into reportData, shows the progress
 * dialog and posts to the server's /rsListReport path.
 */
package plus.sbs.OneTouch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportMenu {
    public Activity activity;
    /**
     * The activity must already have gridView_history and gridView_report in its layout, because
     * both are looked up here without null checks.
     */
    public ReportMenu(Activity activity,String userKey) {
        this.activity = activity;
        this.userKey = userKey;

        SharedPreferences pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        userName = pref.getString("KEY_userName",null);
        userLevel = pref.getInt("KEY_type",0);
        deviceId = pref.getString("KEY_deviceId",null);
        serverUrl = pref.getString("KEY_url",null);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        session = new NetworkChecker(activity);
        loggedIn = session.isNetworkAvailable();
        // Levels above 1 get an extra "Payment" history entry; level 0 (the default when KEY_type
        // is missing) and level 1 get five entries.
        if(userLevel > 1)
        {
            historyTitles = new String[]{
                    "History","SMS","Prepaid","BillPay","Receive","Payment"
            };
        } else {
            historyTitles = new String[]{
                    "History","SMS","Prepaid","BillPay","Receive"
            };
        }

        for (int i = 0; i < historyTitles.length; i++) {
            historyItems.add(new HistoryMenuItem(
                    historyTitles[i]));
        }
        final GridView gridViewHistory = (GridView)activity.findViewById(R.id.gridView_history);
        gridViewHistory.setAdapter(new TransactionTypeAdapter(activity,R.layout.item_grid_history,historyItems));

        gridViewHistory.setOnItemClickListener(new HistoryMenuClickListener(this,userKey));

        // Levels above 1 also get "Reseller Report" as an eighth report entry.
        if(userLevel > 1) {
            reportTitles = new String[]{
                    "Daily Report","30 Days","This Month","Last Month","3 Month","Total Report","Bank Report","Reseller Report"
            };
        } else{
            reportTitles = new String[]{
                    "Daily Report","30 Days","This Month","Last Month","3 Month","Total Report","Bank Report"
            };
        }

        for(int i=0;i< reportTitles.length;i++) {
            reportItems.add(new TextHolder(reportTitles[i]));
        }


        GridView gridView = (GridView)activity.findViewById(R.id.gridView_report);
        gridView.setAdapter(new ReportAdapter(activity,R.layout.item_grid_report,reportItems));
        gridView.setOnItemClickListener(new ReportMenuItemClickListener(this,userKey));


    }

    final void fetchReport() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));

        try {
            AesCipher response = new AesCipher();
            String message = params.toString();
            // The map's toString form, e.g. "{KEY_USERNAME=..., KEY_USERLEVEL=2}", is what gets
            // encrypted, then hex-encoded.
            reportData = AesCipher.toHex(response.encrypt(message));

        } catch (Exception e) {
            Toast t = Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT);
            t.show();
        }
        progressDialog.show();
        // Method 1 is POST in Volley; the progress dialog shown just before is left for the
        // response or error listener to close.
        com.android.volley.Request<String> ParamReq = new InterFlRequest(this, 1, serverUrl + "/rsListReport", new ResellerListResponseListener(this), new ShowErrorListener(this));
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
        // A 120-second timeout with zero retries means a slow server fails once rather than being
        // resent.
        ParamReq.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1.0f));
        queue.add(ParamReq);
    }

    private int userLevel;
    Boolean loggedIn = false;
    private NetworkChecker session;
    private String userName;
    private String serverUrl;
    private String[] reportTitles;
    private String[] historyTitles;
    ProgressDialog progressDialog;
    String userKey;
    String reportData,deviceId;
    String[] menuOptions,reportOptions;
    Spinner spinner;
    /**
     * Field initializers run before the constructor body, so these lists exist when the
     * constructor adds menu items to them.
     */
    private ArrayList<HistoryMenuItem> historyItems = new ArrayList<HistoryMenuItem>();
    private ArrayList<TextHolder> reportItems = new ArrayList<TextHolder>();
    String reportTitle;
}
