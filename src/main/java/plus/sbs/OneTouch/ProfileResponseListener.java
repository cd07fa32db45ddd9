/*
 * Handles the reply to a profile update. It dismisses the loading dialog, decrypts the body with
 * AesCipher, parses the JSON and acts on its success code. Code 1 shows the server's message and
 * restarts at SecondActivity in a fresh task, passing the user key. Code 0 only shows the message,
 * leaving the user on the profile screen. Codes 2, 3 and any other value route to FakeActivity
 * with the back stack cleared; decrypt or parse failures show the exception text.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

class ProfileResponseListener implements com.android.volley.Response.Listener<String> {

    final ProfileActivity activity;

    ProfileResponseListener(ProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        activity.loadingDialog.dismiss();

        try {
            AesCipher aesCipher = new AesCipher();
            byte[] bytes = aesCipher.decrypt(response);
            String dResponse = new String(bytes);

            JSONObject jsonObject = new JSONObject(dResponse);

            int success = jsonObject.getInt("success");

            if (success == 1) {

                // The server's text sits under "error" even on success, so it is shown as the
                // confirmation.
                String status = jsonObject.getString("error");

                Toast.makeText(activity.getApplicationContext(), status, Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, SecondActivity.class);
                // The user key is passed on because the flags below discard the task holding this
                // activity.
                intent.putExtra("KEY_userKey", activity.userKey);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK

                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(intent);

            } else if (success == 0) {

                String status = jsonObject.getString("error");

                Toast.makeText(activity.getApplicationContext(), status, Toast.LENGTH_SHORT).show();

            }

            else if (success == 2) {

                Toast.makeText(activity.getApplicationContext()," Time Out. ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK

                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(intent);

            }

            else if(success == 3){

                Toast.makeText(activity.getApplicationContext()," Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK

                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(intent);

            } else{

                // Any code outside 0 to 3 is treated like a time-out.
                Toast.makeText(activity.getApplicationContext()," Time Out. ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK

                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(intent);

            }

        } catch (Exception e) {

            activity.loadingDialog.dismiss();

            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

        }

    }

}
