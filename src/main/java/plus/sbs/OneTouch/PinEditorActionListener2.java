package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Done key on the PIN field of FakeActivity's dialog: does what the "Yes" button does
 * (FakeLoginClickListener), checking the PIN, closing the dialog and sending the login.
 */
class PinEditorActionListener2 implements TextView.OnEditorActionListener
{
    final FakeActivity activity;

    PinEditorActionListener2(FakeActivity fakeactivity)
    {
        activity = fakeactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // 6 is EditorInfo.IME_ACTION_DONE; other actions do nothing here.
        if(i == 6)
        {
            // An invalid PIN keeps the dialog open for another try.
            if(!activity.validatePin())
                return false;
            activity.pin = activity.pinEditText.getText().toString();
            activity.pinDialog.cancel();
            // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN.
            activity.getWindow().setSoftInputMode(3);
            HashMap hashmap = new HashMap();
            hashmap.put("KEY_USERNAME", activity.userName);
            hashmap.put("KEY_PASSWORD", activity.password);
            hashmap.put("KEY_USERPIN", activity.pin);
            try
            {
                AesCipher aescipher = new AesCipher();
                activity.pendingValue = AesCipher.toHex(aescipher.encrypt(hashmap.toString()));
            }
            catch(Exception exception)
            {
                Toast.makeText(activity.getApplicationContext(), exception.toString(), 0).show();
            }
            // Runs whether or not the encryption step threw, as the button does.
            activity.sendLogin();
        }
        return false;
    }
}
