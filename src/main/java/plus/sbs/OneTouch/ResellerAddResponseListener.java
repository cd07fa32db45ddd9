/*
 * Handles the server reply to a reseller-add request. The reply is AES-decrypted, parsed as JSON,
 * and branched on its "success" code. Code 1 shows the server message and returns to the resellers
 * list, and code 0 shows the message and stays on the form. Code 3 reports a blocked IP, and 2 or
 * any other code reports a timeout; both restart at FakeActivity in a new, cleared task.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

class ResellerAddResponseListener implements com.android.volley.Response.Listener<String> {
    final ResellerAddActivity activity;

    ResellerAddResponseListener(ResellerAddActivity resellerAddActivity) {
        activity = resellerAddActivity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        // permission is reset on every reply, before the body is even decoded.
        activity.permission = 0;
        try {
            AesCipher AesCipher = new AesCipher();
            String decryptedStr = new String(AesCipher.decrypt(response));
            JSONObject finalObj = new JSONObject(decryptedStr);
            int status = finalObj.getInt("success");

            Intent intent;
            if (status == 1) {
                // On success the message still comes from the "error" key.
                String error = finalObj.getString("error");

                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();

                intent = new Intent(activity, ResellersActivity.class);
                intent.putExtra("KEY_userKey", activity.userKey);
                activity.startActivity(intent);
                // Finished so the add form is not left in the back stack behind the list.
                activity.finish();

            } else if (status == 0) {
                activity.progressDialog.dismiss();
                String error = finalObj.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            } else if (status == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                intent = new Intent(activity, FakeActivity.class);
                // NEW_TASK with CLEAR_TASK removes every existing activity of the app before
                // FakeActivity starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                activity.startActivity(intent);
            } else if (status == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                activity.startActivity(intent);
            } else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                activity.startActivity(intent);
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
