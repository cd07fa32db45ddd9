/*
 * Volley success listener for ChatActivity that decrypts the server reply with AesCipher, parses
 * it as JSON and branches on its integer success field. Code 1 reopens ChatActivity with the same
 * user key and complaint id, which reloads the chat. Code 0 keeps the user on the screen with the
 * server's message. Codes 2, 3 and any other value leave for FakeActivity in a fresh task. Every
 * branch reads userKey, complainId, sendButton or the context from the activity given at
 * construction.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

class ChatResponseListener
    implements com.android.volley.Response.Listener<String>
{

    /**
     * Source of the user key, complaint id, send button and context that the branches use.
     */
    final ChatActivity activity;

    ChatResponseListener(ChatActivity chatactivity)
    {
        activity = chatactivity;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            // A reply that is not JSON after decrypt throws and is shown by the catch below.
            byte decrypted[] = (new AesCipher()).decrypt(response);
            JSONObject jsonobject = new JSONObject(new String(decrypted));
            int i = jsonobject.getInt("success");
            if(i == 1)
            {
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("KEY_userKey", activity.userKey);
                intent.putExtra("KEY_complainId", activity.complainId);
                // The reload is not animated; the old
                // screen is finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                activity.finish();
            } else
            if(i == 0)
            {
                // Code 0 shows the server's message and the send button again.
                String error = jsonobject.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                activity.sendButton.setVisibility(android.view.View.VISIBLE);
            } else
            if(i == 2)
            {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                // New task plus clear task removes ChatActivity and everything below it, so Back
                // cannot return to the chat.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else
            if(i == 3)
            {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else
            {
                // Any code other than 0 to 3 is handled exactly like code 2.
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        }
        catch(Exception exception)
        {
            // Decrypt, parse or missing-key failures show the exception text and make the send
            // button visible, as code 0 does, leaving the user on the chat screen.
            Toast.makeText(activity.getApplicationContext(), exception.toString(), Toast.LENGTH_SHORT).show();
            activity.sendButton.setVisibility(android.view.View.VISIBLE);
        }
    }
}
