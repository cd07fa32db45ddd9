/*
 * Loads a complaint thread into ChatActivity. It dismisses the progress dialog, then decrypts and
 * parses the reply. On code 1 it binds a new ChatAdapter over activity.messages and then adds one
 * ChatMessage per reply entry, so the adapter sees each addition through that shared list. Code 0
 * shows the server's error, and every other code restarts at FakeActivity in a cleared task.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the encrypted /complainView reply, reply[] with id, message, user and date, and shows
 * each message in the thread list. The adapter is made here, since ChatActivity does not make
 * one.
 */
class ChatResponseHandler implements Response.Listener<String> {
    final ChatActivity activity;

    ChatResponseHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            JSONObject jsonObject = new JSONObject(new String(aes.decrypt(response)));
            int success = jsonObject.getInt("success");
            if (success == 1) {
                // A new adapter is built on every successful reply over the same messages list,
                // which is not cleared here; entries already in it stay ahead of the new ones.
                activity.adapter = new ChatAdapter(activity, activity.messages);
                activity.messagesList.setAdapter(activity.adapter);
                JSONArray array = jsonObject.getJSONArray("reply");
                // Parallel arrays: id, message, sender and date of the same message.
                activity.optionIds = new String[array.length()];
                activity.optionTitles = new String[array.length()];
                activity.optionLabels = new String[array.length()];
                activity.optionValues = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    activity.optionIds[i] = object.getString("id");
                    activity.optionTitles[i] = object.getString("message");
                    activity.optionLabels[i] = object.getString("user");
                    activity.optionValues[i] = object.getString("date");
                    // A missing key throws mid-loop, and the messages added before it stay in the
                    // list.
                    activity.addMessage(new ChatMessage(activity.optionIds[i], activity.optionTitles[i], activity.optionLabels[i], activity.optionValues[i]));
                }
            } else if (success == 0) {
                Toast.makeText(activity.getApplicationContext(), jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
            } else {
                // Any code other than 0, 1 and 3, including 2, gets the time-out toast before the
                // restart.
                if (success == 3) {
                    Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
