/*
 * Focus listener on a reseller row's edit field that defers its keyboard work to a runnable posted
 * on that field.
 */
package plus.sbs.OneTouch;

import android.view.View;
import android.widget.EditText;

/**
 * Focus listener for a reseller row field that posts a keyboard request.
 */
class AddPaymentPinFocusListener implements View.OnFocusChangeListener {
final ResellerListAdapter.ResellerViewHolder holder;
final EditText editText;

    AddPaymentPinFocusListener(ResellerListAdapter.ResellerViewHolder holder, EditText editText) {
        this.holder = holder;
        this.editText = editText;
    }

    /**
     * post queues the runnable on the field's UI thread, so it runs after the focus change
     * finishes; the runnable receives this listener.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Posted on every focus change, whether focus was gained or lost.
        editText.post(new FocusShowKeyboardRunnable(this));
    }
}
