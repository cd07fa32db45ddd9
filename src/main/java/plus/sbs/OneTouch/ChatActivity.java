/*
 * Chat screen for one complaint thread whose id arrives in the launching intent. onCreate reads
 * the user's values from the "MyPref" preferences, builds two tabs, the toolbar and a progress
 * dialog, and then calls loadComplain. sendReply posts the message field to the same thread. Both
 * requests encrypt their parameter map into the shared payload field, so payload is overwritten
 * each time a request is built. addMessage appends a row and keeps the list scrolled to the newest
 * entry.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatActivity extends android.support.v7.app.AppCompatActivity {

    ProgressDialog progressDialog;
    ListView messagesList;
    EditText messageInput;
    ImageButton sendButton;
    ChatAdapter adapter;
    ArrayList<ChatMessage> messages;
    private String url;
    private String userName;
    private String brand;
    private Toolbar toolbar;
    private int lockState;
    String userKey;
    private int userLevel;
    String deviceId;
    /**
     * Network availability is sampled once in onCreate, and this class does not refresh it later.
     */
    private Boolean hasSession = false;
    private NetworkChecker session;
    /**
     * Hex form of the encrypted parameter map; each request-building method replaces it.
     */
    String payload;
    String complainId;
    /**
     * The reply text that sendReply puts under MESSAGE; it has to be set before sendReply is
     * called.
     */
    String message;
    String pendingText;
    String []optionIds;
    String []optionTitles;
    String []optionValues;
    String []optionLabels;

    /**
     * Selects position count - 1, the last row; for example, with 10 messages shown it selects
     * index 9.
     */
    private void scrollToBottom() {
        messagesList.setSelection(messagesList.getCount() - 1);
    }

    /**
     * Fetches the thread for complainId. The map is flattened with toString(), encrypted and kept
     * in payload for ChatParamsRequest; HashMap key order in that string is not fixed.
     */
    private void loadComplain() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("KEY_USERNAME", this.userName);
        map.put("KEY_USERLEVEL", String.valueOf(this.userLevel));
        map.put("COMPLAINID", this.complainId);
        try {
            AesCipher aesCipher = new AesCipher();
            payload = AesCipher.toHex(aesCipher.encrypt(map.toString()));
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT);
            toast.show();
        }
        progressDialog.show();
        ChatParamsRequest strReq = new ChatParamsRequest(this, Request.Method.POST, url+"/complainView", new ChatResponseHandler(this), new ChatErrorListener(this));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // A 120000 ms socket timeout with 0 retries means a slow call fails once after two minutes
        // and is not resent.
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        requestQueue.add(strReq);
    }


    /**
     * Builds the same map as loadComplain plus MESSAGE, encrypts it into payload and posts it to
     * /complainReplay. Unlike loadComplain, it does not show progressDialog.
     */
    final void sendReply() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("KEY_USERNAME", this.userName);
        map.put("KEY_USERLEVEL", String.valueOf(this.userLevel));
        map.put("COMPLAINID", this.complainId);
        map.put("MESSAGE", this.message);
        try {
            AesCipher aesCipher = new AesCipher();
            payload = AesCipher.toHex(aesCipher.encrypt(map.toString()));
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT);
            toast.show();
        }

        ChatParamsRequest strReq = new ChatParamsRequest(this, Request.Method.POST, url+"/complainReplay", new ChatResponseListener(this), new ChatReplyErrorListener(this));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        requestQueue.add(strReq);
    }

    /**
     * notifyDataSetChanged runs before scrollToBottom so the list already counts the new row when
     * the last position is selected.
     */
    public void addMessage(ChatMessage message) {
        this.adapter.addMessage(message);
        this.adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        TabHost host = (TabHost)findViewById(R.id.tabHost);
        // setup() has to run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        host.setup();

        TabHost.TabSpec spec = host.newTabSpec("View Complain");
        spec.setContent(R.id.tab1);
        spec.setIndicator("View Complain");
        host.addTab(spec);

        TabHost.TabSpec spec2 = host.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        host.addTab(spec2);

        // A missing string preference comes back null and a missing int comes back 0; with
        // lockState 0 the no_security icon is shown.
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        this.brand = pref.getString("KEY_brand", null);
        this.userName = pref.getString("KEY_userName", null);
        this.userLevel = pref.getInt("KEY_type", 0);
        this.deviceId = pref.getString("KEY_deviceId", null);
        this.url = pref.getString("KEY_url", null);
        this.lockState = pref.getInt("KEY_lock", 0);
        Intent in = this.getIntent();
        userKey = in.getStringExtra("KEY_userKey");
        // Sent as COMPLAINID by both loadComplain and sendReply.
        complainId = in.getStringExtra("KEY_complainId");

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
        toolbar.setNavigationOnClickListener(new ChatSecondClickListener(this));

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Loading.....");
        // Because the dialog is non-cancelable, the back key cannot close it; it stays until code
        // dismisses it.
        this.progressDialog.setCancelable(false);

        this.session = new NetworkChecker(getApplicationContext());
        this.hasSession = this.session.isNetworkAvailable();

        new ReportMenu(this, userKey);
        messages = new ArrayList<>();
        messagesList = findViewById(R.id.messagesContainer);
        messageInput = findViewById(R.id.messageEdit);
        sendButton = findViewById(R.id.chatSendButton);

        // loadComplain shows progressDialog, so it has to run after the dialog is created above.
        loadComplain();

        sendButton.setOnClickListener(new ChatSendClickListener(this));
    }
}
