/*
 * Form screen for filing a new complaint with a subject and a message. onCreate loads session
 * values from "MyPref", builds the tabs and toolbar, attaches a ComplainFieldWatcher to each field
 * so the field is revalidated on every edit, and adds SendOnEnterListener to the message field.
 * submitComplain validates the subject and then the message, checks the network again, copies both
 * texts into fields and calls submitRequest. submitRequest encrypts them with the user name and
 * level into payload and posts them to /complainNew through one queue, which onDestroy stops.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class ComplainNewActivity extends android.support.v7.app.AppCompatActivity {

    private String url;
    private String userName;
    private String brand;
    private Toolbar toolbar;
    private int lockState;
    String userKey;
    private int userLevel;
    ProgressDialog progressDialog;
    private NetworkChecker session;
    private int userId;
    String payload;
    String deviceId;
    private String subject;
    private String message;
    Button submitButton;
    private Boolean hasSession = false;
    private TextInputLayout subjectLayout;
    private TextInputLayout messageLayout;
    private EditText subjectInput;
    private EditText messageInput;

    /**
     * The keyboard is requested only when the view actually takes focus. The ALWAYS_VISIBLE mode
     * is set on the window, so it stays in force until something changes it.
     */
    private void focusAndShowKeyboard(View view) {
        if(view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /** One queue for every call of this screen, stopped when the screen is destroyed. */
    RequestQueue requestQueue;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen closed before any submit has created the queue.
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Reads the subject and message fields, so submitComplain has to set them first. If encryption
     * throws, a toast appears and payload keeps its previous value.
     */
    private void submitRequest() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("KEY_USERNAME", this.userName);
        map.put("KEY_USERLEVEL", String.valueOf(this.userLevel));
        map.put("SUBJECT", this.subject);
        map.put("MESSAGE", this.message);
        try {
            AesCipher aesCipher = new AesCipher();
            payload = AesCipher.toHex(aesCipher.encrypt(map.toString()));
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT);
            toast.show();
        }
        progressDialog.show();
        ComplainNewRequest strReq = new ComplainNewRequest(this, Request.Method.POST, this.url+"/complainNew", new ComplainResponseListener(this), new ComplainNewErrorListener(this));
        // The queue is created on the first submit and reused for later ones.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        // A 120000 ms timeout with 0 retries, so a complaint is not posted twice by the retry
        // policy.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        requestQueue.add(strReq);
    }

    /**
     * Whitespace-only text counts as empty because of trim(). On failure the error is shown and
     * focus moves to the field; on success the error area is switched off.
     */
    private boolean validateComplainText() {
        if (messageInput.getText().toString().trim().isEmpty()) {
            messageLayout.setError("Write your Complain");
            focusAndShowKeyboard(messageInput);
            return false;
        } else {
            messageLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same rule as validateComplainText, applied to the subject field with its own error text.
     */
    private boolean validateSubjectText() {
        if (subjectInput.getText().toString().trim().isEmpty()) {
            subjectLayout.setError("Enter Subject");
            focusAndShowKeyboard(subjectInput);
            return false;
        } else {
            subjectLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Closes the form with finish() and sends nothing.
     */
    public void cancelComplain(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_new);

        TabHost host = (TabHost)findViewById(R.id.tabHost);
        host.setup();

        TabHost.TabSpec spec = host.newTabSpec("New Complain");
        spec.setContent(R.id.tab1);
        spec.setIndicator("New Complain");
        host.addTab(spec);

        TabHost.TabSpec spec2 = host.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        host.addTab(spec2);

        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        this.userId = pref.getInt("KEY_id", 0);
        this.userName = pref.getString("KEY_userName", null);
        this.userLevel = pref.getInt("KEY_type", 0);
        this.deviceId = pref.getString("KEY_deviceId", null);
        this.brand = pref.getString("KEY_brand", null);
        this.url = pref.getString("KEY_url", null);
        this.lockState = pref.getInt("KEY_lock", 0);
        userKey = this.getIntent().getStringExtra("KEY_userKey");
        toolbar = findViewById(R.id.tool_bar);

        toolbar.setTitle(this.brand);
        setSupportActionBar(toolbar);
        ImageView sImg = toolbar.findViewById(R.id.image_view_secure);
        if (this.lockState == 1) {
            sImg.setImageResource(R.drawable.secure);
        } else {
            sImg.setImageResource(R.drawable.no_security);
        }
        // Action bar setup with the home icon
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new ComplainNewHomeClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        session = new NetworkChecker(getApplicationContext());
        hasSession = session.isNetworkAvailable();

        new ReportMenu(this, userKey);

        subjectLayout = findViewById(R.id.input_layout_subject);
        messageLayout = findViewById(R.id.input_layout_complain);
        subjectInput = findViewById(R.id.input_subject);
        messageInput = findViewById(R.id.input_complain);
        submitButton =  findViewById(R.id.btn_sendCoplain);

        // Each watcher keeps its own field, so typing in one field revalidates only that field.
        subjectInput.addTextChangedListener(new ComplainNewActivity.ComplainFieldWatcher(subjectInput));
        messageInput.addTextChangedListener(new ComplainNewActivity.ComplainFieldWatcher(messageInput));

        // Pressing Done on the message field goes through the same path as tapping the submit
        // button.
        messageInput.setOnEditorActionListener(new SendOnEnterListener(this));
    }

    /**
     * Stops at the first failing check, so with both fields empty only the subject error is shown
     * and focused. Without network it returns silently with no request.
     */
    public void submitComplain(View view) {
        if (!validateSubjectText()) {
            return;
        }
        if (!validateComplainText()) {
            return;
        }
        // Network state is sampled again here instead of reusing the value from onCreate, so a
        // connection lost since then is detected.
        session = new NetworkChecker(getApplicationContext());
        hasSession = session.isNetworkAvailable();
        if (hasSession) {
            // The untrimmed text is stored; trim() was used only for the emptiness checks.
            this.subject = subjectInput.getText().toString();
            this.message = messageInput.getText().toString();
            submitRequest();
        }
    }

    /**
     * Routes each edit to the validator for the watched field by matching its view id; other ids
     * fall through and are ignored.
     */
    private class ComplainFieldWatcher implements TextWatcher {
        private View view;

        private ComplainFieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (this.view.getId()) {
                case R.id.input_complain:
                    validateComplainText();
                    break;
                case R.id.input_subject:
                    validateSubjectText();
                    break;
            }
        }
    }
}
