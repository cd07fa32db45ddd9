/*
 * Dialog button handler for FakeActivity that cancels its pinDialog, sets the window to keep the
 * soft keyboard hidden, then finishes the activity and closes that screen.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;
import android.view.WindowManager;

class FakeDialogOkListener
    implements DialogInterface.OnClickListener
{

    final FakeActivity activity;

    FakeDialogOkListener(FakeActivity fakeactivity)
    {
        activity = fakeactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.pinDialog.cancel();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity.finish();
    }
}
