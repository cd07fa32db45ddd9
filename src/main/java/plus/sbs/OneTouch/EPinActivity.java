/*
 * Screen for requesting an eCard for one service. onCreate reads the brand and server url from the
 * MyPref preferences and the service id and name from the launching intent. It then shows a logo
 * and wires the form, and the focus, click, editor and close listeners it creates each receive
 * this activity. submitEpin copies both inputs into fields, shows the loading dialog and queues
 * one Volley request to the /ePin path. The two validate methods each mark a faulty field with an
 * error and move focus to it.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.regex.Pattern;

public class EPinActivity extends android.support.v7.app.AppCompatActivity{
    /**
     * Filled from the inputs in submitEpin just before the request is built, so they hold the text
     * as it was at submission.
     */
    String ecard, number;
    private String imageDirectory;
    private String brand, serviceName, url;
    String serviceId;

    private Toolbar toolbar;

    private TextView nameView;

    private Button backButton;
    Button submitButton;

    private EditText ecardInput, numberInput;

    private ImageView logoView;

    ProgressDialog loadingDialog;
    /**
     * Set once in onCreate; nothing in this class updates it when connectivity changes later.
     */
    Boolean online = false;
    private NetworkChecker networkChecker;

    /**
     * Forces the soft keyboard visible only when the view actually took focus; a refused focus
     * request leaves the keyboard as it was.
     */
    private void focusView(View paramView) {
        if (paramView.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Performs no validation or connectivity check of its own. Method 1 is POST in Volley, and the
     * target is url followed by /ePin.
     */
    final void submitEpin() {
        ecard = ecardInput.getText().toString();
        number = numberInput.getText().toString();

        loadingDialog.show();

        com.android.volley.Request<String> stringRequest = new EPinRequest(this, 1, url + "/ePin",
                new EPinResponseListener(this), new EPinErrorListener(this));

        // Each submission creates a new request queue. The retry policy gives a 120 second
        // timeout, zero retries and a backoff multiplier of 1, so a slow server gets one long
        // attempt.
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1f));
        queue.add(stringRequest);
    }

    final boolean validateNumber() {
        boolean bool = false;

        String number = this.numberInput.getText().toString();
        // Accepts only ASCII digits, at least nine of them: 12345678 fails and 123456789 passes.
        // Spaces or a leading plus sign also fail.
        if (!Pattern.compile("^[0-9]{9,}$").matcher(number).matches()) {
            this.numberInput.setError("Enter Valid Number");
            focusView(this.numberInput);
        } else {
            this.numberInput.setError(null);
            bool = true;
        }
        return bool;
    }

    final boolean validateEcard() {
        boolean bool = false;

        // matches() requires the whole text to be digits, so an empty field fails and 12a fails.
        Pattern pattern = Pattern.compile("\\d+");
        String ecard = this.ecardInput.getText().toString();
        if (!pattern.matcher(ecard).matches()) {
            this.ecardInput.setError("Enter Valid eCard");
            this.focusView(this.ecardInput);
        } else {
            this.ecardInput.setError(null);
            bool = true;
        }
        return bool;
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        setContentView(R.layout.activity_epin);

        // Logos are looked up in an images folder under the app's directory on external storage.
        imageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" + this.getPackageName() + "/images";

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading.....");
        loadingDialog.setCancelable(false);

        networkChecker = new NetworkChecker(getApplicationContext());
        online = networkChecker.isNetworkAvailable();

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Both are null when nothing was stored under these keys.
        brand = sharedPreferences.getString("KEY_brand", null);
        url = sharedPreferences.getString("KEY_url", null);

        Intent intent = getIntent();
        serviceId = intent.getStringExtra("strServiceId");
        serviceName = intent.getStringExtra("strServiceName");

        toolbar = (Toolbar) findViewById(R.id.tool_bar1);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        logoView = (ImageView) findViewById(R.id.epin_image);

        nameView = (TextView) findViewById(R.id.epin_name);

        ecardInput = (EditText) findViewById(R.id.et_epin);
        numberInput = (EditText) findViewById(R.id.et_number);

        submitButton = (Button) findViewById(R.id.btn_epin_submit);
        backButton = (Button) findViewById(R.id.btn_back_epin);

        // parseInt throws NumberFormatException if strServiceId is missing or not a whole number,
        // ending onCreate here. Only an id of 8192 changes the number hint.
        if (Integer.parseInt(serviceId) == 8192) {
            numberInput.setHint("Country code + Number");
        }

        ecardInput.setOnFocusChangeListener(new EPinFocusListener(this));
        numberInput.setOnFocusChangeListener(new EPinFocusHighlightListener(this));

        nameView.setText("eCard request for " + serviceName);

        // Use a cached logo for the service if one was downloaded, else a letter drawable
        String name = serviceName.toLowerCase().replaceAll(" ", "").replaceAll("-", "").replaceAll("_", "");
        // Example: a service named My Service-1 becomes myservice1, so the file looked up is
        // images/myservice1.png.
        String imagePath = imageDirectory + "/" + name + ".png";

        File imgFile = new File(imagePath);
        if (imgFile.exists()) {
            logoView.setBackgroundResource(R.drawable.button_background);
            // decodeFile returns null for a file it cannot decode, in which case the view shows
            // only its background.
            Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
            logoView.setImageBitmap(myBitmap);
            // The image gets 8 pixels of padding against 20 for the letter drawable, so the
            // letters sit further from the edges.
            logoView.setPadding(8, 8, 8, 8);
        } else {
            logoView.setBackgroundResource(R.drawable.button_background);
            // Up to three characters once spaces are removed: "A B" leaves "AB".
            String serviceName = this.serviceName.replaceAll(" ", "");
            serviceName = serviceName.substring(0, Math.min(3, serviceName.length()));
            com.amulyakhare.textdrawable.TextDrawable.IConfigBuilder textDrawableBuilder = com.amulyakhare.textdrawable.TextDrawable.builder().beginConfig();
            textDrawableBuilder.textColor(Color.WHITE);
            textDrawableBuilder.useFont(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
            textDrawableBuilder.bold();
            // buildRect draws the letters over a transparent rectangle, so the button background
            // set above shows through.
            com.amulyakhare.textdrawable.TextDrawable textDrawable = textDrawableBuilder.endConfig().buildRect(serviceName, Color.TRANSPARENT);

            logoView.setImageDrawable(textDrawable);
            logoView.setPadding(20, 20, 20, 20);
        }

        nameView.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.default_color));

        submitButton.setOnClickListener(new EPinSubmitClickListener(this));

        numberInput.setOnEditorActionListener(new EPinEditorActionListener(this));

        backButton.setOnClickListener(new EPinCloseListener(this));
    }
}
