/*
 * Volley success handler for PinActivity's request. It dismisses the loading dialog, AES-decrypts
 * the reply and reads the JSON "success" code. Code 1 stores the "options" number as the minimum
 * PIN length. Code 0 shows the server's "error" text. Code 2, code 3 and any other code show a
 * toast and restart into FakeActivity.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

class PinResponseListener implements com.android.volley.Response.Listener<String> {
    final PinActivity activity;

    PinResponseListener(PinActivity pinActivity) {
        this.activity = pinActivity;
    }

    @Override
    public void onResponse(String encrypted) {
        // Dismissed before parsing, so the dialog closes even when the reply cannot be decrypted
        // or read.
        activity.loadingDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            String aesValue = new String(aes.decrypt(encrypted));
            JSONObject object = new JSONObject(aesValue);

            int success = object.getInt("success");
            if (success == 1){
                // On success, only minPinLength changes; no toast or navigation follows.
                activity.minPinLength = object.getInt("options");
            }else if (success == 0){
                // On code 0 the server's own error text is shown as the toast, with no navigation.
                String error = object.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }else if (success == 2){
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                // NEW_TASK with CLEAR_TASK empties the current task, so Back cannot return to
                // PinActivity; the same restart follows codes 3 and any unrecognised code.
                Intent mainIntent = new Intent(activity, FakeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(mainIntent);
            }else if (success == 3){
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent mainIntent = new Intent(activity, FakeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(mainIntent);
            }else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent mainIntent = new Intent(activity, FakeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(mainIntent);
            }
        }catch (Exception e){
            // Catches decryption failures, malformed JSON and a missing "success", "options" or
            // "error" key; the exception text is shown as the toast.
            activity.loadingDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

        }

    }
}
