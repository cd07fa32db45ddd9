/*
 * Handles the login button on the PIN dialog. Once validatePin passes, it stores the PIN, hides
 * the dialog and the keyboard, and encrypts the username, password and PIN into a hex string in
 * selectedCode. It then sends the login request if the device is online.
 */
package plus.sbs.OneTouch;

import android.view.View;
import android.widget.Toast;
import android.view.WindowManager;

import java.util.HashMap;

class LoginClickListener implements View.OnClickListener {
    final MainActivity activity;

    LoginClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.validatePin()) {
            this.activity.sessionToken = this.activity.pinInput.getText().toString();
            this.activity.pinDialog.cancel();
            this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The map's toString form, such as {KEY_USERNAME=..., KEY_PASSWORD=...,
            // KEY_USERPIN=...}, is what gets encrypted, and HashMap gives no fixed key order.
            HashMap<String, String> params = new HashMap<>();
            params.put("KEY_USERNAME", this.activity.userName);
            params.put("KEY_PASSWORD", this.activity.password);
            params.put("KEY_USERPIN", this.activity.sessionToken);
            try {
                AesCipher cipher = new AesCipher();
                this.activity.selectedCode = AesCipher.toHex(cipher.encrypt(params.toString()));
            } catch (Exception e) {
                Toast.makeText(this.activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }
            // isConnected is a stored flag read here, not a fresh network check.
            if (this.activity.isConnected) {
                this.activity.sendLoginRequest();
            } else {
                Toast.makeText(this.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
