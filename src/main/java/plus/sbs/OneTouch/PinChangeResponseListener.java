/*
 * Handles the PIN change reply. The raw response is decrypted with AesCipher, parsed as JSON and
 * branched on its integer "success" code. Code 0 only shows the server's message. Every other code
 * shows a message and then opens FakeActivity in a fresh task. Any failure while decrypting or
 * reading keys ends in the catch, which shows the exception text and starts no activity.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Handles the PinActivity reply. Every code except 0 leaves for FakeActivity, and that includes 1.
 */
class PinChangeResponseListener implements com.android.volley.Response.Listener<String> {
    final PinActivity activity;

    PinChangeResponseListener(PinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before parsing, so every outcome below starts with the dialog hidden.
        activity.loadingDialog.dismiss();
        // Any decrypt, JSON or missing-key failure skips to the catch and is shown as a toast.
        try {
            final AesCipher aesCipher = new AesCipher();
            // The decrypted bytes are turned into text with the platform default charset, and that
            // text must be a single JSON object.
            final String decrypted = new String(aesCipher.decrypt(response));
            final JSONObject responseObject = new JSONObject(decrypted);
            // 1 shows the server's "error" text and then restarts, while 0 shows that text and
            // stays on this screen. 2 and unknown codes report time out, and 3 reports a blocked
            // IP.
            final int success = responseObject.getInt("success");
            if (success == 1) {
                // A missing "error" key throws here, before the toast and the restart. The catch
                // then runs instead, and the user stays on this screen.
                final String error = responseObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                final Intent intent = new Intent(activity, FakeActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back cannot return
                // to the PIN screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (success == 0) {
                // This is the same key read as for code 1. Without it, the catch shows the
                // exception text instead of the server's message.
                final String error = responseObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                final Intent intent1 = new Intent(activity, FakeActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent1);
            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                final Intent intent2 = new Intent(activity, FakeActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent2);
            } else {
                // Any code outside 0 to 3, for example 7, is handled exactly like code 2.
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                final Intent intent3 = new Intent(activity, FakeActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent3);
            }
        } catch (Exception e) {
            // The dialog was already dismissed before parsing, so this second call leaves it
            // hidden.
            activity.loadingDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
