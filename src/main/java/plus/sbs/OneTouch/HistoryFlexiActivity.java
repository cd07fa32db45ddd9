/*
 * Shows recharge history as a paged list that can be filtered by number or by date range, with the
 * second tab given to ReportMenu. The filters numberFilter, fromFilter and toFilter start from
 * intent extras and are changed through three floating action buttons. One button clears them, one
 * opens a dialog that needs a number of at least three digits, and one opens a dialog with two
 * date pickers. Each filter change empties the list, goes back to 20 rows and calls loadHistory,
 * which sends the user, limit and filters encrypted in a POST to url + "/history". Next-page and
 * refresh loads call the same method and leave the filters as they are.
 */
package plus.sbs.OneTouch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Pattern;

public class HistoryFlexiActivity extends android.support.v7.app.AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    RechargeDatabase sessionManager;
    private String brand,userName,url;
    String deviceId;
    private int userType,lockState;
    private SwipeRefreshLayout swipeRefresh;
    protected Handler handler;
    ProgressDialog progressDialog;
    FloatingActionMenu fabMenu;
    private FloatingActionButton fabAll ,fabByNumber ,fabByDate ;
    private NetworkChecker connectionChecker;Boolean ISCONNECTED = false;
    /**
     * limit is the total number of rows asked for; each next page adds 20. loadCount is 1 for a
     * fresh list, and only then can loadHistory show the progress dialog.
     */
    int limit=20;int loadCount=0;
    /**
     * A filter holds "0" when it is not in use, which is what the all-history button sends for
     * each one. fromFilter and toFilter are always changed together.
     */
    String[] senders,ids,receivers,reqTimes,amounts,types,costs,transactionIds,lastUpdates,times,
            balances,ips;String fromFilter = "0",toFilter = "0",numberFilter = "0",serviceTitle;int[] serviceIds;
    /**
     * Shared by both date pickers. Each time a picker opens, these are reset to today, and the
     * chosen date then overwrites them.
     */
    private int selectedDay, selectedMonth, selectedYear;private Calendar calendar;
    private DatePickerDialog datePicker;
    /**
     * fromDate and toDate keep the last dates picked, in the text form the date listeners build.
     * The date search copies them into the filters. selectedDate is the scratch text for that
     * form.
     */
    String fromDate,toDate,selectedDate; int[] statuses;
    EditText numberInput,fromInput,toInput;AlertDialog dateDialog,numberDialog;
    /**
     * Static, so each new instance overwrites it with its intent's value; ReportMenu receives it.
     */
    public static String userKey;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_history);
    sessionManager = new RechargeDatabase(this);
    handler = new Handler();
    items = new ArrayList<>();
    loadCount=1;

    TabHost mTabHost = (TabHost) findViewById(R.id.tabHost);
    mTabHost.setup();

    TabHost.TabSpec mSpec = mTabHost.newTabSpec("Recharge History");
    mSpec.setContent(R.id.tab1);
    mSpec.setIndicator("Recharge History");
    mTabHost.addTab(mSpec);

    mSpec = mTabHost.newTabSpec("Reports");
    mSpec.setContent(R.id.tab2);
    mSpec.setIndicator("Reports");
    mTabHost.addTab(mSpec);

    SharedPreferences app_preferences =
        getSharedPreferences("MyPref", Activity.MODE_PRIVATE);
    brand = app_preferences.getString("KEY_brand", null);
    userName = app_preferences.getString("KEY_userName", null);
    userType = app_preferences.getInt("KEY_type", 0);
    deviceId = app_preferences.getString("KEY_deviceId", null);
    url = app_preferences.getString("KEY_url", null);
    lockState = app_preferences.getInt("KEY_lock", 0);
    Intent intent = getIntent();
    // The launching intent can preset the filters. An absent extra leaves that filter at "0", as
    // when a menu opens the screen.
    userKey = intent.getStringExtra("KEY_userKey");numberFilter =intent.getExtras().getString("KEY_number","0");
    fromFilter =intent.getExtras().getString("KEY_from","0");toFilter =intent.getExtras().getString("KEY_to","0");

    toolbar = (Toolbar) findViewById(R.id.tool_bar);
    toolbar.setTitle(brand);
    setSupportActionBar(toolbar);
    ImageView imageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);
    // Only a stored lock value of 1 shows the secure icon. A missing value reads as 0.
    imageView.setImageResource(lockState==1?R.drawable.secure:R.drawable.no_security);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // CLEAR_TOP returns to a SecondActivity already on the stack by closing what sits above
        // it, and finish() removes this screen too.
        startActivity(new Intent(HistoryFlexiActivity.this, SecondActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
      }
    });
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("Loading.....");
    // Cannot be dismissed with back while a first load of a list is running.
    progressDialog.setCancelable(false);

    connectionChecker = new NetworkChecker(getApplicationContext());
    // Read here and again only in onRefresh. Neither the first load nor the filter searches look
    // at it.
    ISCONNECTED = connectionChecker.isNetworkAvailable();

    // Not kept in a field; it gets the activity and the user key.
    new ReportMenu(HistoryFlexiActivity.this,userKey);

    recyclerView = (RecyclerView) findViewById(R.id.recycler_view_history);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    adapter = new HistoryAdapter(HistoryFlexiActivity.this, items, recyclerView);
    recyclerView.setAdapter(adapter);

    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_fl_history);
    swipeRefresh.setOnRefreshListener(this);

      // The first load waits in the message queue until onCreate returns, and uses whatever
      // filters the intent set.
      recyclerView.post(new Runnable() {
        @Override
        public void run() {
          loadHistory();
        }
      });

    adapter.setOnLoadMoreListener(new ActionCallback() {
      @Override
      public void onDone() {
        // Posted because RecyclerView forbids adapter changes during its scroll callback, which is
        // where the adapter calls this.
        recyclerView.post(new Runnable() {
          @Override
          public void run() {
            // limit is a running total, not an offset: each page asks for 20 more rows than the
            // last, e.g. 20, 40, 60. A null entry shows the loading row until the page arrives.
            items.add(null);adapter.notifyItemInserted(items.size() - 1);
            // Clearing isRefreshing and having loadCount at 2 or more mean a page load never shows
            // the blocking dialog. The current filters go out unchanged.
            loadCount++;limit += 20;isRefreshing=false;
            loadHistory();
          }
        });
      } });

    fabMenu = (FloatingActionMenu) findViewById(R.id.menu_action_history);
      // A touch outside the open menu closes it.
      fabMenu.setClosedOnTouchOutside(true);
      // Installs the icon animation before the buttons are wired, so it is in place when the menu
      // first toggles.
      setupFabAnimation();

      fabAll = (FloatingActionButton) findViewById(R.id.fab_all_history);
      fabByNumber = (FloatingActionButton) findViewById(R.id.fab_by_number);
      fabByDate = (FloatingActionButton) findViewById(R.id.fab_by_date);
      fabAll.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // Clearing the filters and the list first keeps rows from the earlier filter out of
              // the new result. Paging starts over at the first 20 rows.
              numberFilter ="0";
              fromFilter ="0";
              toFilter ="0";
              // With loadCount back at 1, loadHistory shows the blocking dialog again for this
              // fresh list.
              items.clear();adapter.notifyDataSetChanged();limit=20;loadCount=1;adapter.isLoading=true;
              loadHistory();
          }
      });
      fabByNumber.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // A new dialog and layout are built on each tap. numberInput is pointed at the new
              // field, which validateNumber then reads.
              View view1 = LayoutInflater.from(HistoryFlexiActivity.this).inflate(R.layout.filter_number, null, false);
              numberInput = (EditText) view1.findViewById(R.id.et_number);
              // Runs validation after every edit, so the error shows while the user types.
              numberInput.addTextChangedListener(new NumberTextWatcher(numberInput));
              // The positive button gets a null listener here and its real listener only after
              // show(), because getButton returns null until the dialog is shown.
              AlertDialog.Builder builder = new AlertDialog.Builder(HistoryFlexiActivity.this,R.style.AppTheme_MyAlertDialog)
                      .setView(view1)
                      .setTitle("History by Number")
                      .setIcon(R.drawable.ic_history)
                      .setPositiveButton("SEARCH", null)
                      .setNeutralButton("BACK", new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                              dialog.cancel();
                          }
                      });
              numberDialog = builder.create();
              numberDialog.show();
              focusAndShowKeyboard(numberInput);
              Button okButton = numberDialog.getButton(AlertDialog.BUTTON_POSITIVE);
              // Setting the button's own click listener replaces the dialog's default handling.
              // The dialog therefore stays open when validation fails, and closes only through the
              // cancel call below.
              okButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if (!validateNumber()){return;}
                      // A number search drops any date range; the empty list and the reset to 20
                      // rows keep earlier results out.
                      numberFilter =numberInput.getText().toString();
                      fromFilter ="0";
                      toFilter ="0";
                      items.clear();adapter.notifyDataSetChanged();limit=20;loadCount=1;adapter.isLoading=true;
                      loadHistory();

                      numberDialog.cancel();
                  } });
          }
      });
      fabByDate.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

              // Built anew on each tap, and fromInput and toInput are pointed at the new fields,
              // which the picker listeners write into.
              View view1 = LayoutInflater.from(HistoryFlexiActivity.this).inflate(R.layout.filter_date, null, false);
              fromInput = (EditText) view1.findViewById(R.id.et_from_date);
              toInput = (EditText) view1.findViewById(R.id.et_to_date);
              // Tapping either field opens a picker; the picker sets the field's text, and the
              // matching date is stored at the same time.
              fromInput.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      showFromDatePicker();
                  }
              });
              toInput.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      showToDatePicker();
                  }
              });
              AlertDialog.Builder builder = new AlertDialog.Builder(HistoryFlexiActivity.this,R.style.AppTheme_MyAlertDialog)
                      .setView(view1)
                      .setTitle("History by Date")
                      .setIcon(R.drawable.ic_history)
                      .setPositiveButton("SEARCH", null)
                      .setNeutralButton("BACK", new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                              dialog.cancel();
                          }
                      });
              dateDialog = builder.create();
              dateDialog.show();
              Button okButton = dateDialog.getButton(AlertDialog.BUTTON_POSITIVE);
              // Like the number dialog, this listener replaces the default handling, so a rejected
              // tap leaves the dialog open.
              okButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // If either field is empty, the tap does nothing and shows no message. The
                      // filters then take fromDate and toDate, which the pickers set together with
                      // the field text.
                      if (fromInput.getText().toString().isEmpty()||toInput.getText().toString().isEmpty()){return;}
                      numberFilter ="0";
                      fromFilter =fromDate;
                      toFilter =toDate;
                      items.clear();adapter.notifyDataSetChanged();limit=20;loadCount=1;adapter.isLoading=true;
                      loadHistory();

                      dateDialog.cancel();
                  } });
          }
      });
  }

    /**
     * Builds the menu icon's toggle animation: the icon shrinks to 20% in 50 ms, then grows back
     * in 150 ms. The image is swapped as the growth begins, while the icon is still small. It
     * becomes ic_filter when the menu reports itself open and ic_history otherwise. The finished
     * set is handed to the menu as its icon toggle animation.
     */
    private void setupFabAnimation(){
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                fabMenu.getMenuIconView().setImageResource(fabMenu.isOpened()
                        ? R.drawable.ic_filter : R.drawable.ic_history);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        // after(scaleOutX) starts the growth only when the shrink has ended. Set on the whole
        // AnimatorSet, the overshoot interpolator applies to all four animators, so each one
        // passes its end scale before settling.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));

        fabMenu.setIconToggleAnimatorSet(set);
    }

    /**
     * Asks for the keyboard only when the view actually takes focus, by setting the whole window's
     * soft-input mode to always visible.
     */
    private void focusAndShowKeyboard(View v) {
        if(v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /** One queue for every call of this screen, stopped when the screen is destroyed. */
    RequestQueue requestQueue;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if no load ever ran. Stopping the queue keeps waiting requests from being
        // dispatched after the screen is gone.
        if (requestQueue != null) requestQueue.stop();
    }

    final void loadHistory(){
      // The map's toString() text, {KEY=value, ...}, is what gets encrypted, and HashMap does not
      // fix the key order.
      HashMap<String, String> request = new HashMap<>();
      request.put("KEY_USERNAME",userName);
      request.put("KEY_USERLEVEL",String.valueOf(userType));
      request.put("KEY_LIMIT",String.valueOf(limit));
        // All three filters are always sent, with "0" for any filter not in use. Unlike the bill
        // and card screens, no service code is sent.
        request.put("KEY_NUMBER", numberFilter);
        request.put("KEY_FROM", fromFilter);
        request.put("KEY_TO", toFilter);
        try {
        // The hex text goes into the response field rather than into the request; the request is
        // given the activity and can read it there. An exception is shown as a toast, and the
        // request is still queued.
        AesCipher ee = new AesCipher();byte[] eData = ee.encrypt(request.toString());response =AesCipher.toHex(eData);
      }catch (Exception e){
        Toast.makeText(getApplicationContext(),e.toString(), Toast.LENGTH_SHORT).show();
      }
      // Shows the dialog only for a fresh list: loadCount is 1 after onCreate or after any filter
      // button, and a pull-to-refresh skips the dialog.
      if (loadCount<2&&!isRefreshing) {progressDialog.show();}

      HistoryFlexiRequest historyFlexiRequest = new HistoryFlexiRequest(HistoryFlexiActivity.this, Request.Method.POST, url+"/history",
          new HistoryFlexiResponseListener(this), new HistoryFlexiErrorListener(this));
      // The queue is made on the first load and then reused. A 120-second timeout with zero
      // retries means each POST is sent once.
      if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);historyFlexiRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1));
      requestQueue.add(historyFlexiRequest);
    }

    Boolean isRefreshing=false;
    HistoryAdapter adapter;
    ArrayList<FlexiItem> items;
    String response;
    @Override
    public void onRefresh() {
      // A refresh keeps the active filters and asks for the first 20 rows again. The network is
      // checked afresh before sending.
      limit =20;isRefreshing=true;
      swipeRefresh.setRefreshing(true);
      ISCONNECTED = connectionChecker.isNetworkAvailable();
      if (ISCONNECTED) {loadHistory();
      } else {Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();}
      swipeRefresh.setRefreshing(false);
    }
    private RecyclerView recyclerView;

    /**
     * Opens at today's date every time, not at the last date picked. The result reaches fromInput
     * and fromDate through HistoryDateSetListener.
     */
    public void showFromDatePicker(){calendar = Calendar.getInstance();
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);selectedMonth = calendar.get(Calendar.MONTH);
        selectedYear = calendar.get(Calendar.YEAR);datePicker = new DatePickerDialog(HistoryFlexiActivity.this,R.style.MyDatePickerDialogStyle,
                new HistoryDateSetListener(), selectedYear, selectedMonth, selectedDay);datePicker.show();
    }
    /**
     * Turns the picked date into text for the from field, sets fromInput's text to it and keeps
     * the same text in fromDate for the search.
     */
    class HistoryDateSetListener implements DatePickerDialog.OnDateSetListener {
        public void onDateSetListener(DatePicker view, int year, int month, int day) {
            selectedYear=year;selectedMonth=month;selectedDay=day;
            // DatePicker months count from 0, so 1 is added, and months below index 9 get a
            // leading zero. For example, month index 2 and day 7 give text ending "-03-7": only
            // the month is padded.
            if (month<9){selectedDate =selectedYear + "-" + "0" + (selectedMonth+1) + "-"+day;
            }else {selectedDate =selectedYear + "-" + (selectedMonth+1)+ "-"+day;}
            fromInput.setText(selectedDate);fromDate =selectedDate;
        }
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {onDateSetListener(datePicker, year, month, day);
        }
    }
    /**
     * Same as showFromDatePicker, but the picked date goes to toInput and toDate through
     * HistoryDateSetListener2.
     */
    public void showToDatePicker(){calendar = Calendar.getInstance();
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);selectedMonth = calendar.get(Calendar.MONTH);
        selectedYear = calendar.get(Calendar.YEAR);datePicker = new DatePickerDialog(HistoryFlexiActivity.this,R.style.MyDatePickerDialogStyle,
                new HistoryDateSetListener2(), selectedYear, selectedMonth, selectedDay);datePicker.show();
    }
    class HistoryDateSetListener2 implements DatePickerDialog.OnDateSetListener {
        public void onDateSetListener2(DatePicker view, int year, int month, int day) {
            selectedYear=year;selectedMonth=month;selectedDay=day;
            // Same text form as the from listener: the month is shifted from 0-based and padded to
            // two digits, and the day is written as given.
            if (month<9){selectedDate =selectedYear + "-" + "0" + (selectedMonth+1) + "-"+day;
            }else {selectedDate =selectedYear + "-" + (selectedMonth+1)+ "-"+day;}
            toInput.setText(selectedDate);toDate =selectedDate;
        }
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {onDateSetListener2(datePicker, year, month, day);
        }
    }

    /**
     * Passes only text made of three or more digits: "12" or "12a" fails, while "123" passes. A
     * failure puts an error on the field and focuses it again; a pass clears the error.
     */
    final boolean validateNumber(){
        if (!Pattern.compile("^[0-9]{3,}$").matcher(numberInput.getText().toString()).matches()){
            numberInput.setError("Minimum 3 digit");focusAndShowKeyboard(numberInput);return false;
        }else{numberInput.setError(null); }return true;
    }

    /**
     * Kept for one view; after each edit it runs validateNumber when that view is the number
     * field.
     */
    class NumberTextWatcher implements TextWatcher {
        private View view;
        NumberTextWatcher(View view){this.view = view;}
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        public void afterTextChanged(Editable editable) {
            // The id check limits validation to the et_number field, so the watcher does nothing
            // for any other view.
            switch (view.getId()){case R.id.et_number:validateNumber();break;}}}
}
