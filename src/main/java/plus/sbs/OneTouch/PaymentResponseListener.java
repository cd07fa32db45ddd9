/*
 * Handles the server reply to a payment request. The reply is decrypted and parsed, and the
 * "success" code chooses between going home, staying on the form with the server's message, or
 * restarting at FakeActivity. Both code 1 and code 0 take the text to show from the reply's
 * "error" field.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

class PaymentResponseListener implements com.android.volley.Response.Listener<String> {
    final PaymentReqActivity activity;

    PaymentResponseListener(PaymentReqActivity paymentReqActivity) {
        this.activity = paymentReqActivity;
    }

    @Override
    public void onResponse(String response) {
        Intent intent;
        // The progress dialog is closed before parsing, so it is gone on every path.
        this.activity.progressDialog.dismiss();
        try {
            AesCipher cipher = new AesCipher();
            String resp = new String(cipher.decrypt(response));
            JSONObject jsonObject = new JSONObject(resp);
            int success = jsonObject.getInt("success");
            // On success the "error" field is shown as the message, and the user is sent to
            // SecondActivity with the same user key in a cleared task.
            if (success == 1) {
                String errorMsg = jsonObject.getString("error");
                Toast.makeText(this.activity.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                intent = new Intent(this.activity, SecondActivity.class);
                intent.putExtra("KEY_userKey", this.activity.userKey);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else if (success == 0) {
                String errorMsg = jsonObject.getString("error");
                Toast.makeText(this.activity.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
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
            // A missing "error" field or a decryption or JSON failure is reported here as the
            // exception text.
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
