package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Shows x1's text in a toast; no dialog is closed here.
 */
class ChatErrorListener2
    implements b.b.a.s.a_2
{

    final ChatActivity activity;

    ChatErrorListener2(ChatActivity chatactivity)
    {
        activity = chatactivity;
    }

    @Override
    public void a(b.b.a.x x1)
    {
        Toast.makeText(activity.getApplicationContext(), x1.toString(), 0).show();
    }
}
