/*
 * Handles the profile load reply by decrypting it, parsing the JSON and branching on "success".
 * Code 1 copies three reply strings into the name, mobile and email inputs, and code 0 shows the
 * server's message. Any other code shows a message and restarts into FakeActivity with the task
 * cleared. Failures in decrypting or reading keys land in the catch, which only shows the
 * exception text.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Handles the "/profile" reply. Code 1 fills the full name, mobile and email fields; the reply
 * field names are not visible anywhere, so they are taken from the dashboard reply
 * (SecondActivityResponseListener: fullname, mobile, email). Code 0 shows the message and stays.
 * Codes 2 and 3, and any other code, clear the task and open FakeActivity.
 */
class ProfileLoadResponseListener implements com.android.volley.Response.Listener<String> {

    final ProfileActivity activity;

    ProfileLoadResponseListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        // Dismissed before parsing, which is why the catch below does not dismiss it again.
        activity.loadingDialog.dismiss();

        try {
            AesCipher aesCipher = new AesCipher();
            byte[] bytes = aesCipher.decrypt(response);
            String dResponse = new String(bytes);

            JSONObject jsonObject = new JSONObject(dResponse);

            int success = jsonObject.getInt("success");

            if (success == 1) {

                // Fields are filled one at a time. If "mobile" is missing, the name is already set
                // when the catch runs, and mobile and email keep their old text.
                activity.fullNameInput.setText(jsonObject.getString("fullname"));
                activity.mobileInput.setText(jsonObject.getString("mobile"));
                activity.emailInput.setText(jsonObject.getString("email"));

            } else if (success == 0) {

                String status = jsonObject.getString("error");

                Toast.makeText(activity.getApplicationContext(), status, Toast.LENGTH_SHORT).show();

            } else if (success == 3) {

                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);
                // The order of the flags does not matter; the OR gives the same value used by the
                // other reply listeners.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            } else {

                // 2 and any unknown code are a time-out.
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            }

        } catch (Exception e) {

            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

        }

    }

}
