/*
 * Logout reply handler that never reads the response body: any successful reply closes the dialog,
 * restarts at FakeActivity in a cleared task and wipes the stored preferences.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class SecondLogoutResponseListener implements com.android.volley.Response.Listener<String> {

    final SecondActivity activity;

    SecondLogoutResponseListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {

        this.activity.progressDialog.dismiss();

        Intent intent = new Intent(this.activity, FakeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
        // Wipe the stored session but keep the server url
        SharedPreferences preferences = this.activity.getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().commit();
        // The first commit empties the preferences file, and this second one writes baseUrl back
        // under KEY_url; commit writes synchronously on the calling thread.
        editor.putString("KEY_url", this.activity.baseUrl).commit();
    }
}
