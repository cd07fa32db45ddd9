/*
 * Dialog button handler for SecondActivity whose onClick does nothing; it only keeps a reference
 * to the activity.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

class NoOpSecondDialogListener
    implements DialogInterface.OnClickListener
{

    final SecondActivity activity;

    NoOpSecondDialogListener(SecondActivity secondactivity)
    {
        activity = secondactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
