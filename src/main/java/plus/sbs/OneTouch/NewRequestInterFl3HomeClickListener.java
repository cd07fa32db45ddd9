/*
 * Home button of NewRequestInterFlActivity3: sends the user back to SecondActivity, started from
 * the owning activity.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class NewRequestInterFl3HomeClickListener implements View.OnClickListener {
    final NewRequestInterFlActivity3 owner;

    NewRequestInterFl3HomeClickListener(NewRequestInterFlActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Clears the whole task, so Back cannot return to this flow. Only the user key is carried
        // over.
        Intent intent = new Intent(owner, SecondActivity.class);
        // userKey is read when the button is tapped, not when the listener is built.
        intent.putExtra("KEY_userKey", owner.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.startActivity(intent);
    }
}
