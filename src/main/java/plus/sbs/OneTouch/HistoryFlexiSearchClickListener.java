/*
 * Search handler for the history date dialog. It copies the typed from and to text into the
 * activity's filters and starts HistoryFlexiActivity again with the static user key, number "0"
 * and both dates. It then finishes the current screen, so only the new search remains.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class HistoryFlexiSearchClickListener implements View.OnClickListener
{
    final HistoryFlexiDateClickListener owner;
    
    HistoryFlexiSearchClickListener(final HistoryFlexiDateClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View view) {
        this.owner.activity.fromFilter = this.owner.activity.fromInput.getText().toString();
        this.owner.activity.toFilter = this.owner.activity.toInput.getText().toString();
        final Intent intent = new Intent(this.owner.activity, HistoryFlexiActivity.class);
        intent.putExtra("KEY_userKey", HistoryFlexiActivity.userKey);
        intent.putExtra("KEY_number", "0");
        intent.putExtra("KEY_from", this.owner.activity.fromFilter);
        intent.putExtra("KEY_to", this.owner.activity.toFilter);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
