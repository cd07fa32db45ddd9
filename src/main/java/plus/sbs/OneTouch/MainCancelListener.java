/*
 * Dialog button handler for MainActivity that cancels its pinDialog and keeps the soft keyboard
 * hidden; unlike FakeDialogOkListener, it leaves the activity running.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;
import android.view.WindowManager;

class MainCancelListener
    implements DialogInterface.OnClickListener
{

    final MainActivity activity;

    MainCancelListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.pinDialog.cancel();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
