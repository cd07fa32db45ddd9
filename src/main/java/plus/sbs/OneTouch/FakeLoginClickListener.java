/*
 * Login button handler. Once validatePin passes, it saves the typed PIN, closes the PIN dialog and
 * hides the keyboard. It then encrypts the username, password and PIN map into a hex string in
 * pendingValue and calls sendLogin.
 */
package plus.sbs.OneTouch;

import android.view.View;
import android.widget.Toast;
import android.view.WindowManager;

import java.util.HashMap;

class FakeLoginClickListener implements View.OnClickListener
{
    final FakeActivity activity;
    
    FakeLoginClickListener(final FakeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        if (!this.activity.validatePin()) {
            return;
        }
        // The typed PIN is kept in pin and sent as KEY_USERPIN.
        this.activity.pin = this.activity.pinEditText.getText().toString();
        this.activity.pinDialog.cancel();
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final HashMap hashMap = new HashMap();
        hashMap.put("KEY_USERNAME", this.activity.userName);
        hashMap.put("KEY_PASSWORD", this.activity.password);
        hashMap.put("KEY_USERPIN", this.activity.pin);
        try {
            final AesCipher pi = new AesCipher();
            // The map is encrypted in its toString form. If encryption throws, the error is
            // toasted and sendLogin still runs with whatever pendingValue held before.
            this.activity.pendingValue = AesCipher.toHex(pi.encrypt(hashMap.toString()));
        }
        catch (Exception ex) {
            Toast.makeText(this.activity.getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }
        this.activity.sendLogin();
    }
}
