/*
 * Handles the keyboard Done action on the number search field. When the number passes validation,
 * it opens HistoryFlexiActivity filtered to that number and finishes the current activity.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final FindByNumberClickListener owner;

    SearchEditorActionListener(FindByNumberClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        boolean handled = false;
        // Other actions return false, so the system's default handling still runs.
        if (id == EditorInfo.IME_ACTION_DONE) {
            if (owner.activity.validateNumber()) {
                owner.activity.numberFilter = owner.activity.numberInput.getText().toString();

                Intent intent = new Intent(owner.activity, HistoryFlexiActivity.class);
                intent.putExtra("KEY_userKey", HistoryFlexiActivity.userKey);
                intent.putExtra("KEY_number", owner.activity.numberFilter);
                // From and to go as "0" here, while the show-all handler sends empty strings for
                // them.
                intent.putExtra("KEY_from", "0");
                intent.putExtra("KEY_to", "0");
                owner.activity.startActivity(intent);
                owner.activity.finish();
                handled = true;
            } else {
                return false;
            }
        }
        return handled;
    }
}
