/*
 * Handles the server reply to a password request by decrypting the body with AesCipher, parsing it
 * as a JSON object and branching on its integer "success" code. Code 0 shows the server's error
 * text and leaves the user on the screen. Code 1 shows that text, restarts at FakeActivity in a
 * fresh task and wipes the "MyPref" preferences except the url. Codes 2 and 3, and any other
 * value, show a fixed message and restart at FakeActivity.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;
import android.content.Context;

import org.json.JSONObject;

class PasswordResponseListener implements com.android.volley.Response.Listener<String> {

    final PasswordActivity activity;

    PasswordResponseListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse( String  response) {

        // The dialog is dismissed before parsing, so it closes whatever the outcome.
        activity.progressDialog.dismiss();
        try {

            AesCipher aes = new AesCipher();

            byte[] jsonBytes = aes.decrypt(response);
            // The decrypted bytes are decoded with the platform default charset.
            String jsonString = new String(jsonBytes);
            JSONObject reader = new JSONObject(jsonString);
            // getInt throws if "success" is missing or not a number; that lands in the catch
            // below, which shows the exception text.
            int success = reader.getInt("success");

            if (success == 1) {

                String error = reader.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();

                Intent fakeActivity = new Intent(activity, FakeActivity.class);
                fakeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(fakeActivity);

                SharedPreferences pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // clear is committed first, so the following putString leaves KEY_url, taken from
                // the activity's url, as the only stored preference.
                editor.clear().commit();
                editor .putString("KEY_url",activity.url).commit();

            }else if (success == 0) {

                String error = reader.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();

            }else if (success == 2){

                Toast.makeText(activity.getApplicationContext()," Time Out. ",Toast.LENGTH_SHORT).show();

                Intent fakeActivity = new Intent(activity, FakeActivity.class);
                fakeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(fakeActivity);

            }else if (success == 3){

                Toast.makeText(activity.getApplicationContext()," Ops! Your IP was blocked! ",Toast.LENGTH_SHORT).show();

                Intent fakeActivity = new Intent(activity, FakeActivity.class);
                fakeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(fakeActivity);

            }else {

                Toast.makeText(activity.getApplicationContext()," Time Out. ",Toast.LENGTH_SHORT).show();

                Intent fakeActivity = new Intent(activity, FakeActivity.class);
                fakeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(fakeActivity);

            }

        }catch (Exception e){

            activity.progressDialog.dismiss();

            Toast.makeText(activity.getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();

        }
    }

}
