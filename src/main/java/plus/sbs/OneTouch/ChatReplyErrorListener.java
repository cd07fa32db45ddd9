/*
 * Volley error callback for the chat reply request in ChatActivity. It runs on the main thread, so
 * it can touch the toast and sendButton directly, and the message list is left untouched.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Shows error's text in a toast and the send button again; no dialog is closed here.
 */
class ChatReplyErrorListener
    implements com.android.volley.Response.ErrorListener
{

    final ChatActivity activity;

    ChatReplyErrorListener(ChatActivity chatactivity)
    {
        activity = chatactivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
        activity.sendButton.setVisibility(android.view.View.VISIBLE);
    }
}
