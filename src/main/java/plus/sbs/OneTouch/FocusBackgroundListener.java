/*
 * Swaps a field's background when it gains or loses focus. Gaining focus also opens the daily
 * report's date picker, so tapping the field starts a date choice.
 */
package plus.sbs.OneTouch;

import android.view.View;

class FocusBackgroundListener implements View.OnFocusChangeListener {
    final ReportDailyActivity activity;

    FocusBackgroundListener(ReportDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            v.setBackgroundResource(R.drawable.edit_text_focused);
            activity.showDatePicker();
        } else {
            v.setBackgroundResource(R.drawable.edit_text_normal);
        }
    }
}
