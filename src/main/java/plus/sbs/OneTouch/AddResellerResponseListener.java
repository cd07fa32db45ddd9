/*
 * Volley listener for the add-reseller screen's options request: it closes the progress dialog,
 * decrypts and parses the JSON reply, and acts on its success code.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Reads the pin_len options reply and stores the minimum PIN length on the add reseller screen.
 */
class AddResellerResponseListener implements Response.Listener<String> {
    final ResellerAddActivity activity;

    AddResellerResponseListener(ResellerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            // decrypt's bytes become text in the platform default charset before JSON parsing.
            JSONObject object = new JSONObject(new String(aes.decrypt(response)));
            int success = object.getInt("success");
            if (success == 1) {
                activity.minPinLength = object.getInt("options");
            } else if (success == 0) {
                String error = object.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            } else {
                // Any code but 0 or 1 ends the session: 3 reports a blocked IP and anything else a
                // time-out, then FakeActivity starts in a cleared task.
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
            // Decryption, JSON, missing-key and non-integer failures all end here and show the
            // exception text.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
