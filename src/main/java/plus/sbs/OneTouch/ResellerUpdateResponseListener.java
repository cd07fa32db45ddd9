/*
 * Handles a successful reply to the reseller edit request. It closes ResellerEditActivity's
 * progress dialog, clears the activity's permission field, decrypts the body with AesCipher and
 * routes on the JSON success code: to the reseller list, back to the form with a message, or out
 * to FakeActivity. Any exception from decryption or parsing is caught and its text is shown as a
 * toast.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Handles the encrypted reply to a reseller edit. The body is decrypted, parsed as JSON and
 * dispatched on its "success" code.
 */
class ResellerUpdateResponseListener implements com.android.volley.Response.Listener<String> {

    /**
     * The edit screen whose progressDialog, permission field and userKey this listener reads and
     * writes.
     */
    final ResellerEditActivity activity;

    ResellerUpdateResponseListener(ResellerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        String encrypted = s;
        this.activity.progressDialog.dismiss();
        // permission is reset on every reply, before decryption, so it is cleared even when
        // parsing fails.
        this.activity.permission = 0;
        try {
            AesCipher aesCipher = new AesCipher();

            String decrypted = new String(aesCipher.decrypt(encrypted));
            JSONObject jsonObject = new JSONObject(decrypted);
            // getInt throws a JSONException when "success" is missing or not numeric, which lands
            // in the catch below.
            int success = jsonObject.getInt("success");

            // 1 means saved: the "error" field carries the message, and the reseller list opens
            // with the back stack cleared. 0 keeps the form open. 2, 3 and any other code send the
            // user to FakeActivity in a fresh task.
            if (success == 1) {
                // On success the message is still read from the "error" key, the same key used for
                // failures.
                String errorMsg = jsonObject.getString("error");
                Toast.makeText(this.activity.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

                // The reseller list gets the same user key, and NEW_TASK with CLEAR_TASK removes
                // the edit screen from the back stack.
                Intent intent = new Intent(this.activity, ResellersActivity.class);
                intent.putExtra("KEY_userKey", this.activity.userKey);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else if (success == 0) {
                this.activity.progressDialog.dismiss();
                String errorMsg = jsonObject.getString("error");
                Toast.makeText(this.activity.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

            } else if (success == 2) {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                // FakeActivity is started in a fresh task with no user key, both for time-out
                // replies and for blocked-IP replies.
                Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else if (success == 3) {
                Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            }
        } catch (Exception e) {
            this.activity.progressDialog.dismiss();
            // e.toString() includes the exception class name, so the user sees that name together
            // with its message.
            Toast.makeText(this.activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
