/*
 * On the registration screen, gives the focused view the focused background and a view that loses
 * focus the normal one.
 */
package plus.sbs.OneTouch;

import android.view.View;

class RegisterFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;
    RegisterFocusListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each focus change sets exactly one of the two drawables, so the view never keeps a stale
        // look.
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.edit_text_focused);
        } else {
            view.setBackgroundResource(R.drawable.edit_text_normal);
        }
    }
}
