/*
 * The PIN and the name and password already held in MainActivity's fields are put into one map,
 * encrypted and hex-encoded into selectedCode. The PIN dialog is closed and the keyboard hidden
 * before sendLoginRequest is called.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import java.util.HashMap;

/**
 * Handles the Done key on the PIN field: checks the PIN, stores it, closes the dialog and starts
 * login.
 */
class MainPinEditorActionListener implements TextView.OnEditorActionListener
{
    final MainActivity activity;

    MainPinEditorActionListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // 6 is EditorInfo.IME_ACTION_DONE; other actions do nothing here.
        if (i == EditorInfo.IME_ACTION_DONE)
        {
            // An invalid PIN keeps the dialog open for another try.
            if(!activity.validatePin())
                return false;
            // sessionToken is set only after the PIN passes validatePin, so it never holds a
            // rejected PIN.
            activity.sessionToken = activity.pinInput.getText().toString();
            activity.pinDialog.cancel();
            // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The three entries are the user name, the password and the PIN just stored in
            // sessionToken.
            HashMap hashmap = new HashMap();
            hashmap.put("KEY_USERNAME", activity.userName);
            hashmap.put("KEY_PASSWORD", activity.password);
            hashmap.put("KEY_USERPIN", activity.sessionToken);
            try
            {
                AesCipher aescipher = new AesCipher();
                // HashMap.toString gives text of the form {key=value, ...}, and that whole text is
                // what gets encrypted. If encrypt throws, selectedCode keeps its earlier value.
                activity.selectedCode = AesCipher.toHex(aescipher.encrypt(hashmap.toString()));
            }
            catch(Exception exception)
            {
                // A failure here is only shown; the login request below still runs.
                Toast.makeText(activity.getApplicationContext(), exception.toString(), Toast.LENGTH_SHORT).show();
            }
            // isConnected is read from the activity as it stands at this moment; when it is false,
            // no request is made.
            if(activity.isConnected)
                activity.sendLoginRequest();
            else
                Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
        // Always false, so the event is never marked as consumed.
        return false;
    }
}
