/*
 * Handles the server reply to a complaint submission: the body is decrypted with AesCipher, parsed
 * as JSON, and its integer success field chooses the next screen. The loading dialog is dismissed
 * before any parsing, so it closes whatever the outcome.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

class ComplainResponseListener implements com.android.volley.Response.Listener<String> {
    final ComplainNewActivity activity;

    ComplainResponseListener(ComplainNewActivity complainNewActivity) {
        this.activity = complainNewActivity;
    }

    @Override
    public void onResponse(String paramString) {
        String encrypted = paramString;

        this.activity.progressDialog.dismiss();

        try {
            AesCipher aesCipher = new AesCipher();

            // A failure in decryption, in JSON parsing, or a missing success or message key lands
            // in the catch below, which shows the exception text as a toast.
            String decrypted = new String(aesCipher.decrypt(encrypted));
            JSONObject jsonObject = new JSONObject(decrypted);
            int success = jsonObject.getInt("success");
            // With 1 the server message is toasted, ComplainActivity opens with the same user key,
            // and this screen finishes. With 0 the message is only toasted, and the form stays
            // open for another try.
            if (success == 1) {
                String errorMsg = jsonObject.getString("message");
                Toast.makeText(this.activity.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, ComplainActivity.class);
                intent.putExtra("KEY_userKey", this.activity.userKey);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if (success == 0) {
                String errorMsg = jsonObject.getString("message");
                Toast.makeText(this.activity.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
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
            Toast.makeText(this.activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
