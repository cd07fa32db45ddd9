/*
 * Handles the server reply to a lock or unlock request from SecondActivity. The reply is decrypted
 * and parsed, and its "success" code picks the outcome. On success, a toast confirms the action
 * and the activity's lockState is saved to shared preferences. Other codes show a message, and
 * codes 2, 3 and unknown codes restart at FakeActivity in a new task.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;
import android.content.Context;

import org.json.JSONObject;

class LockStatusResponseListener implements com.android.volley.Response.Listener<String> {
    final SecondActivity activity;

    LockStatusResponseListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onResponse(String response) {
        Intent intent;
        // The progress dialog is closed before anything else, so it never stays up, whatever the
        // reply.
        this.activity.progressDialog.dismiss();
        try {
            AesCipher cipher = new AesCipher();
            String resp = new String(cipher.decrypt(response));
            JSONObject jsonObject = new JSONObject(resp);
            int success = jsonObject.getInt("success");
            // The wording depends on the activity's lockState: 1 means the lock message, and any
            // other value means the unlock message.
            if (success == 1) {
                (this.activity.lockState == 1 ?
                        Toast.makeText(this.activity.getApplicationContext(), "Your device is locked successfully", Toast.LENGTH_SHORT):
                        Toast.makeText(this.activity.getApplicationContext(), "Your device is unlocked successfully", Toast.LENGTH_SHORT)
                ).show();
                // The state is stored in the private "MyPref" file only after a confirmed success,
                // so a failure leaves the saved KEY_lock value unchanged.
                SharedPreferences.Editor editor = this.activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                editor.putInt("KEY_lock", this.activity.lockState);
                // commit() writes synchronously on this thread and reports success, unlike
                // apply(), which writes in the background.
                editor.commit();
            } else if (success == 0) {
                // Code 0 only shows a toast; nothing is stored and the screen stays.
                Toast.makeText(this.activity.getApplicationContext(), "Wrong information", Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else if (success == 3) {
                Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Decryption, JSON or preference errors end up here, and the exception text is shown
            // in a toast.
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
