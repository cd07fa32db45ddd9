/*
 * Button handler for a dialog raised by a card request. It closes the dialog, then opens
 * SecondActivity with the activity's user key as a fresh task, clearing the existing back stack.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class DismissAndOpenSecondListener implements View.OnClickListener {
    final CardRequestListener owner;
    final Dialog dialog;

    DismissAndOpenSecondListener(CardRequestListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(owner.activity, SecondActivity.class);
        String KEY_userKey = "KEY_userKey";
        intent.putExtra(KEY_userKey, owner.activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.activity.startActivity(intent);
    }
}
