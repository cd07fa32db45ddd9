/*
 * Keyboard action handler that reuses the login click logic. On Done it builds a new
 * FakeLoginClickListener for the same activity and calls its onClick, passing the text field as
 * the view.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

/**
 * Done key on the PIN field of FakeActivity's dialog: does what the "Yes" button does
 * (FakeLoginClickListener), checking the PIN, closing the dialog and sending the login.
 */
class FakePinEditorActionListener implements TextView.OnEditorActionListener
{
    final FakeActivity activity;

    FakePinEditorActionListener(FakeActivity fakeactivity)
    {
        activity = fakeactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // 6 is EditorInfo.IME_ACTION_DONE; other actions do nothing here.
        if (i == EditorInfo.IME_ACTION_DONE)
            new FakeLoginClickListener(activity).onClick(textview);
        // false is returned even after Done is handled, so the keyboard's default Done handling
        // still runs as well.
        return false;
    }
}
