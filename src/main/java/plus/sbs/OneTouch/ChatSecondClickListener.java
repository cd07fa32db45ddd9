/*
 * Handles a click in the chat screen by opening SecondActivity in a fresh task and passing along
 * the chat activity's userKey.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ChatSecondClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatSecondClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        // NEW_TASK together with CLEAR_TASK removes the activities already in the task, so Back
        // from SecondActivity does not return to the chat.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
