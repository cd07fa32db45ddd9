/*
 * Send-button handler for the chat screen: it reads the typed text into the activity, ignores
 * empty input, hides the send button and then calls sendReply.
 */
package plus.sbs.OneTouch;

import android.text.TextUtils;
import android.view.View;

class ChatSendClickListener implements View.OnClickListener {
    final ChatActivity activity;
    ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is stored on the activity before the check, so sendReply reads it from
        // activity.message.
        activity.message = activity.messageInput.getText().toString();
        if (TextUtils.isEmpty(activity.message)) {
            return;
        }
        // Hidden before sending, which blocks a second tap while the reply is in flight.
        activity.sendButton.setVisibility(View.INVISIBLE);
        activity.sendReply();
    }
}
