/*
 * Dialog button handler for MainActivity whose onClick does nothing; it only keeps a reference to
 * the activity.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

class NoOpMainDialogListener
    implements DialogInterface.OnClickListener
{

    final MainActivity activity;

    NoOpMainDialogListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
