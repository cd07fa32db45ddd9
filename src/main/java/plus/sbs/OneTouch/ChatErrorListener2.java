package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Shows x1's text in a toast and the send button again; no dialog is closed here.
 */
class ChatErrorListener2
    implements com.android.volley.Response.ErrorListener
{

    final ChatActivity activity;

    ChatErrorListener2(ChatActivity chatactivity)
    {
        activity = chatactivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError x1)
    {
        Toast.makeText(activity.getApplicationContext(), x1.toString(), 0).show();
        activity.sendButton.setVisibility(android.view.View.VISIBLE);
    }
}
