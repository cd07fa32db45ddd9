/*
 * Error handler for FakeActivity's start-up request. It closes the progress dialog, deletes the
 * saved KEY_url from the MyPref preferences and tells the user that the URL was not found.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * On a start-up request error, the stored KEY_url is removed so it is not used again.
 */
class FakeStartErrorListener implements com.android.volley.Response.ErrorListener {
    final FakeActivity activity;

    FakeStartErrorListener(FakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        activity.progressDialog.dismiss();
        // MyPref is the same file other screens read KEY_url and KEY_deviceId from. Only KEY_url
        // is removed here; every other key stays.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("KEY_url");
        // commit writes synchronously, so the key is gone before the toast shows.
        editor.commit();
        Toast.makeText(activity, "URL not found." ,Toast.LENGTH_SHORT).show();
    }
}
