/*
 * Links SecondActivity to PasswordActivity, reading the activity's pinRemainderDialog and userKey
 * fields when the click happens rather than when the listener is built.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

/**
 * "Change Now" in the password notice: closes the notice and opens PasswordActivity. SecondActivity
 * isn't finished, so Back returns to it.
 */
class ChangePasswordClickListener implements View.OnClickListener {

    final SecondActivity secondActivity;

    ChangePasswordClickListener(SecondActivity secondActivity) {
        this.secondActivity = secondActivity;
    }

    @Override
    public void onClick(View v) {
        // cancel also runs the dialog's cancel listener, if one is set, before dismissing it.
        secondActivity.pinRemainderDialog.cancel();

        Intent passwordActivity = new Intent(secondActivity, PasswordActivity.class);
        passwordActivity.putExtra("KEY_userKey", secondActivity.userKey);

        secondActivity.startActivity(passwordActivity);
    }
}
