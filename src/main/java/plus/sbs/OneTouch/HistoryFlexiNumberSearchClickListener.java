/*
 * Search click of the find-by-number panel. Once validateNumber passes, it copies the typed number
 * into numberFilter and starts a new HistoryFlexiActivity carrying the static user key, the number
 * and zero range bounds.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

/**
 * Reopens the flexi history filtered to the entered number, but only when validation passes.
 */
class HistoryFlexiNumberSearchClickListener implements View.OnClickListener {
    final FindByNumberClickListener panel;

    HistoryFlexiNumberSearchClickListener(FindByNumberClickListener panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // An invalid number leaves the screen unchanged with no intent sent.
        if (this.panel.activity.validateNumber()) {
            // The number is kept on the old activity and also sent as KEY_number; for example,
            // typing 12345 stores "12345" and sends "12345".
            this.panel.activity.numberFilter = this.panel.activity.numberInput.getText().toString();
            Intent aIntent = new Intent(this.panel.activity, HistoryFlexiActivity.class);
            // userKey is static, so the new screen gets whatever key was last stored there.
            aIntent.putExtra("KEY_userKey", HistoryFlexiActivity.userKey);
            aIntent.putExtra("KEY_number", this.panel.activity.numberFilter);
            // Both range extras are sent as the string "0" alongside the number filter.
            aIntent.putExtra("KEY_from", "0");
            aIntent.putExtra("KEY_to", "0");
            this.panel.activity.startActivity(aIntent);
            // Finishing here makes the new instance replace this one rather than stack on it.
            this.panel.activity.finish();
        }
    }
}
