/*
 * Focus listener that gives a field the focused edit-text drawable while it holds focus and the
 * normal one once focus leaves.
 */
package plus.sbs.OneTouch;

import android.view.View;

class EPinFocusListener implements View.OnFocusChangeListener {
    final EPinActivity activity;

    EPinFocusListener(EPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        v.setBackgroundResource(hasFocus ? R.drawable.edit_text_focused : R.drawable.edit_text_normal);
    }
}
