/*
 * Registration screen. onCreate reads brand and url from shared preferences, checks the network
 * once, wires the four inputs to focus and editor listeners, and wires the button to
 * RegisterClickListener. Each validate method shows an error on its own field and moves focus
 * there with the keyboard forced visible. submitRegistration copies the inputs into
 * package-visible fields and posts to url + "/registration", passing this activity to
 * RegisterRequest and to both listeners.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Registration form opened from the login screen. Name, email, phone and address are checked in
 * that order, then sent as plain form fields to "/registration"; LoginResponseListener handles the
 * reply and RegisterErrorListener a failed request.
 */
public class RegisterActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Filled only in submitRegistration, right before the request is built, so they hold exactly
     * the submitted values.
     */
    String name, email, phone, address;
    private String brand, url;

    private Toolbar toolbar;

    private EditText nameInput, emailInput, phoneInput, addressInput;
    Button submitButton;

    ProgressDialog progressDialog;
    /**
     * A Boolean object that holds false until onCreate sets it.
     */
    Boolean hasInternet = false;
    private NetworkChecker networkChecker;

    private void focusView(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Fills name, email, phone and address from the fields, then queues the request while the
     * non-cancelable dialog is showing.
     */
    final void submitRegistration() {
        name = nameInput.getText().toString();
        email = emailInput.getText().toString();
        phone = phoneInput.getText().toString();
        address = addressInput.getText().toString();

        // The dialog is not cancelable, so it stays until a listener dismisses it.
        progressDialog.show();

        // In Volley, method 1 is POST.
        com.android.volley.Request<String> stringRequest = new RegisterRequest(this, 1, url + "/registration",
                new LoginResponseListener(this), new RegisterErrorListener(this));

        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // A 120000 ms timeout with 0 retries gives one attempt of up to two minutes.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 0, 1f));
        queue.add(stringRequest);
    }

    /**
     * Text made only of whitespace counts as empty.
     */
    final boolean validateName() {
        if (nameInput.getText().toString().trim().isEmpty()) {
            nameInput.setError("Enter Name");
            focusView(nameInput);
            return false;
        }
        // Clearing the error removes any message left by an earlier failed check.
        nameInput.setError(null);
        return true;
    }

    final boolean validateEmail() {
        String text = emailInput.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            emailInput.setError("Enter Valid Email");
            focusView(emailInput);
            return false;
        }
        emailInput.setError(null);
        return true;
    }

    /**
     * Digits only and at least 9 long, the same rule as the eCard number.
     */
    final boolean validatePhone() {
        // The text is not trimmed. "0123456789" passes, while "12345678" (8 digits), " 0123456789"
        // and anything with "+" or spaces fail.
        if (!Pattern.compile("^[0-9]{9,}$").matcher(phoneInput.getText().toString()).matches()) {
            phoneInput.setError("Enter Valid Number");
            focusView(phoneInput);
            return false;
        }
        phoneInput.setError(null);
        return true;
    }

    final boolean validateAddress() {
        if (addressInput.getText().toString().trim().isEmpty()) {
            addressInput.setError("Enter Address");
            focusView(addressInput);
            return false;
        }
        addressInput.setError(null);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        networkChecker = new NetworkChecker(getApplicationContext());
        // Checked once here; RegisterClickListener uses this stored value.
        hasInternet = networkChecker.isNetworkAvailable();

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = sharedPreferences.getString("KEY_brand", null);
        url = sharedPreferences.getString("KEY_url", null);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        nameInput = (EditText) findViewById(R.id.input_name);
        emailInput = (EditText) findViewById(R.id.input_email);
        phoneInput = (EditText) findViewById(R.id.input_phone);
        addressInput = (EditText) findViewById(R.id.input_address);
        submitButton = (Button) findViewById(R.id.btn_register);

        // Name and email use RegisterFocusListener, while phone and address use
        // EditTextFocusListener.
        nameInput.setOnFocusChangeListener(new RegisterFocusListener(this));
        emailInput.setOnFocusChangeListener(new RegisterFocusListener(this));
        phoneInput.setOnFocusChangeListener(new EditTextFocusListener(this));
        addressInput.setOnFocusChangeListener(new EditTextFocusListener(this));

        // Only the address field, the last input, handles an editor action.
        addressInput.setOnEditorActionListener(new RegisterEditorActionListener(this));

        submitButton.setOnClickListener(new RegisterClickListener(this));
    }
}
