/*
 * Handles the plain-JSON startup response for FakeActivity. On success 1 it stores enc_key in a
 * static field, shows the app name, saves it under KEY_brand in the MyPref preferences, and then
 * routes the user. The user goes to the PIN dialog when both stored credentials are non-empty, and
 * to MainActivity otherwise. Any other success value shows a toast, and a parse failure only
 * dismisses the dialog and logs.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class FakeActivityResponseListener implements com.android.volley.Response.Listener<String> {
    final FakeActivity activity;

    FakeActivityResponseListener(FakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        // Dismissed before parsing, so the dialog closes whatever the outcome.
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int success = jsonObject.getInt("success");
            if (success == 1) {
                String encKey = jsonObject.getString("enc_key");

                // A static field, so the key is visible to every FakeActivity instance and to code
                // that reads FakeActivity.sharedUrl.
                FakeActivity.sharedUrl = encKey;


                activity.comNameView.setText(activity.appName);
                SharedPreferences sharedPreferences = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("KEY_brand", activity.appName);
                // commit writes synchronously, so the brand is saved before the next screen
                // starts.
                editor.commit();
                // A null userName or password goes to MainActivity, as does an empty one; only two
                // non-empty values lead to showPinDialog.
                if (!(activity.userName == null) && !(activity.password == null)) {
                    if (activity.userName.isEmpty() || activity.password.isEmpty()) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        activity.showPinDialog();
                    }
                } else {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "Server not responding.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            activity.progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
