/*
 * Dialog click handler in FakeActivity that clears the stored credentials and switches to
 * MainActivity.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.WindowManager;

/**
 * "Other user" in the PIN dialog: forgets the saved user name and password, then opens the full
 * login form (MainActivity) in place of this screen.
 */
class LogoutDialogListener
    implements DialogInterface.OnClickListener
{

    final FakeActivity activity;

    LogoutDialogListener(FakeActivity fakeactivity)
    {
        activity = fakeactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The PIN dialog is cancelled and the soft keyboard hidden before leaving, so neither
        // lingers over the next screen.
        activity.pinDialog.cancel();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Only the two credential keys are removed from MyPref; other stored values stay. commit
        // writes synchronously before MainActivity starts.
        SharedPreferences.Editor editor = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.remove("KEY_userName");
        editor.remove("KEY_password");
        editor.commit();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // finish removes FakeActivity, so Back from the login form does not return to the PIN
        // prompt.
        activity.finish();
    }
}
