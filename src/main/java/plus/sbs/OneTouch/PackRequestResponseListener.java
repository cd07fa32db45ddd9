/*
 * Handles the server reply to a pack request on NewRequestForPackActivity2. The reply is
 * AES-decrypted and parsed as JSON, and the integer success field picks the path. A 1 toasts the
 * server's message and returns to SecondActivity with the user key. A 0 only toasts the message
 * and leaves the user on the form. 2, 3 or any other code toasts a notice and restarts into
 * FakeActivity. Decryption or parse failures become a toast of the exception.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class PackRequestResponseListener implements Response.Listener<String> {
    final NewRequestForPackActivity2 activity;

    PackRequestResponseListener(NewRequestForPackActivity2 newRequestForPackActivity2) {
        this.activity = newRequestForPackActivity2;
    }

    @Override
    public void onResponse(String response) {
        this.activity.progressDialog.dismiss();
        try {
            AesCipher cipher = new AesCipher();
            JSONObject jSONObject = new JSONObject(new String(cipher.decrypt(response)));
            int i = jSONObject.getInt("success");
            if (i == 1) {
                // On success the message is still read from the "error" key, the same key the 0
                // branch uses.
                Toast.makeText(this.activity.getApplicationContext(), jSONObject.getString("error"), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, SecondActivity.class);
                intent.putExtra("KEY_userKey", this.activity.userKey);
                // Clearing the task means Back from SecondActivity does not return to the pack
                // form.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else if (i == 0) {
                Toast.makeText(this.activity.getApplicationContext(), jSONObject.getString("error"), Toast.LENGTH_SHORT).show();
            } else if (i == 2) {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent2 = new Intent(this.activity, FakeActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent2);
            } else if (i == 3) {
                Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent3 = new Intent(this.activity, FakeActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent3);
            } else {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent4 = new Intent(this.activity, FakeActivity.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent4);
            }
        } catch (Exception e) {
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
