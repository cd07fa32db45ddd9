/*
 * Dialog button handler for SecondActivity that turns the checkbox state into lockReminder, 1 if
 * checked and 0 otherwise, saves it, then cancels lockRemainderDialog.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.content.Context;

class ReminderClickListener
    implements DialogInterface.OnClickListener
{

    final CheckBox checkBox;
    final SecondActivity activity;

    ReminderClickListener(SecondActivity secondactivity, CheckBox checkbox)
    {
        activity = secondactivity;
        checkBox = checkbox;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        if(checkBox.isChecked())
            activity.lockReminder = 1;
        else
            activity.lockReminder = 0;
        // Stored under KEY_lock_reminder in the private "MyPref" preferences; commit writes
        // synchronously before the dialog closes, and its boolean result is ignored.
        SharedPreferences.Editor editor = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putInt("KEY_lock_reminder", activity.lockReminder);
        editor.commit();
        activity.lockRemainderDialog.cancel();
    }
}
