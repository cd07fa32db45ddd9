/*
 * Dialog button handler for FakeActivity whose onClick does nothing; it only keeps a reference to
 * the activity.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

class NoOpFakeDialogListener
    implements DialogInterface.OnClickListener
{

    final FakeActivity activity;

    NoOpFakeDialogListener(FakeActivity fakeactivity)
    {
        activity = fakeactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
