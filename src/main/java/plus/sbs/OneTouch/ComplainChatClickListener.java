/*
 * Opens the chat screen for one complaint row. On click it takes the user key from
 * ComplainActivity's static field and the row's complaint id, then starts ChatActivity with both
 * as extras.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ComplainChatClickListener implements View.OnClickListener {
    final ComplainAdapter.ComplainItemHolder owner;
    final ComplainAdapter complainItem;

    ComplainChatClickListener(ComplainAdapter.ComplainItemHolder owner, ComplainAdapter item) {
        this.owner = owner;
        this.complainItem = item;
    }

    public void onClick(View view) {
        new ComplainActivity();
        String ukey = ComplainActivity.userKey;
        String complainid = this.owner.complaint.getComplainId();
        // The adapter's context builds and starts the intent, because a click listener has no
        // context of its own.
        Intent intent = new Intent(this.owner.item.context, ChatActivity.class);
        intent.putExtra("KEY_userKey", ukey);
        intent.putExtra("KEY_complainId", complainid);
        this.owner.item.context.startActivity(intent);
    }


}
