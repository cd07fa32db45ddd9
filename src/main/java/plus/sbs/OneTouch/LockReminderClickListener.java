/*
 * Saves the lock-reminder choice from a checkbox and then moves on to the device lock dialog.
 */
package plus.sbs.OneTouch;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.content.Context;

class LockReminderClickListener implements View.OnClickListener {
    final SecondActivity activity;
    final CheckBox lockBox;

    LockReminderClickListener(SecondActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.lockBox = checkBox;
    }

    public void onClick(View view) {
        // A checked box maps to 1 and an unchecked one to 0. The value is kept on the activity and
        // saved under KEY_lock_reminder in MyPref.
        if (this.lockBox.isChecked()) {
            this.activity.lockReminder = 1;
        } else {
            this.activity.lockReminder = 0;
        }
        SharedPreferences preferences = this.activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("KEY_lock_reminder", this.activity.lockReminder);
        // commit writes synchronously, so the value is stored before the next dialog appears.
        edit.commit();

        // The reminder dialog is closed before showDeviceLockDialog opens the next one.
        this.activity.lockRemainderDialog.cancel();
        this.activity.showDeviceLockDialog();
    }

}
