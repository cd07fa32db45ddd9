/*
 * Opens HistoryFlexiActivity with no number filter, passing "0" as the number, empty from and to
 * values and the static userKey. It then finishes the current screen, so the new one replaces it
 * instead of stacking on it.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ShowAllHistoryClickListener implements View.OnClickListener {
    final HistoryFlexiActivity owner;

    ShowAllHistoryClickListener(HistoryFlexiActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, HistoryFlexiActivity.class);
        intent.putExtra("KEY_userKey", HistoryFlexiActivity.userKey);
        intent.putExtra("KEY_number", "0");
        intent.putExtra("KEY_from", "");
        intent.putExtra("KEY_to", "");
        owner.startActivity(intent);
        owner.finish();
    }
}
