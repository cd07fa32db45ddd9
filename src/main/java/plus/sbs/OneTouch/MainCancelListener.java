package plus.sbs.OneTouch;

import android.content.DialogInterface;

/**
 * Cancels the PIN dialog and hides the keyboard; no login is started.
 */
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
        activity.getWindow().setSoftInputMode(3);
    }
}
