/*
 * Handles the server reply to the code request on GetCodeActivity. The body is AES-decrypted with
 * AesCipher and parsed as JSON, and its integer success field picks the outcome. A success of 1
 * shows the content, the reload button and the returned otpCode. A 0 shows the server's error
 * text. 2, 3 and any other value show a toast and restart into FakeActivity with a cleared task.
 * Any exception from decryption or parsing is shown as a toast.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

class GetCodeResponseListener implements Response.Listener<String> {
    final GetCodeActivity activity;

    GetCodeResponseListener(GetCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The literal "error" is the JSON key read in the 0 branch, and is then overwritten with
        // the message found under it.
        String error = "error";
        // The progress dialog is closed first, so it goes away whatever the outcome.
        this.activity.progressDialog.dismiss();
        try {
            AesCipher cipher = new AesCipher();
            JSONObject jSONObject = new JSONObject(new String(cipher.decrypt(response)));
            int i = jSONObject.getInt("success");
            if (i == 1) {
                this.activity.contentLayout.setVisibility(View.VISIBLE);
                this.activity.reloadButton.setVisibility(View.VISIBLE);
                this.activity.codeText.setText(jSONObject.getString("otpCode"));
            } else if (i == 0) {
                this.activity.errorText.setVisibility(View.VISIBLE);
                error = jSONObject.getString(error);
                Toast.makeText(this.activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                this.activity.errorText.setText(error);
            } else if (i == 2) {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, FakeActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the task, so the user cannot go
                // back to the code screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else if (i == 3) {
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
