/*
 * Handles the server reply to a new-request submission. AesCipher decrypts the body, it is parsed
 * as JSON, and the integer success field picks the outcome. Code 1 saves the number in the stored
 * recent-numbers list and reopens NewRequestFlActivity with the same user and service extras. Code
 * 0 shows the server's message, while 2, 3 and any other code send the user to FakeActivity in a
 * fresh task. Failures in decrypting, parsing or reading keys land in the catch and are shown as a
 * toast.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import org.json.JSONObject;

class NewRequestFlResponseListener implements com.android.volley.Response.Listener<String> {
    final NewRequestFlActivity activity;

    NewRequestFlResponseListener(NewRequestFlActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onResponse(String response) {
        // The loading dialog is closed before any parsing, so every outcome below starts with it
        // closed.
        activity.loadingDialog.dismiss();

        try {
            AesCipher cipher = new AesCipher();
            String decryptedResponse = new String(cipher.decrypt(response));
            JSONObject jsonObject = new JSONObject(decryptedResponse);
            int success = jsonObject.getInt("success");
            if (success == 1) {
                // For code 1, the message text also comes from the error key, the same key that
                // code 0 reads.
                String msg = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                // Deleting any stored copy of the number first means the insert below leaves a
                // single entry for it.
                if (activity.numbers != null) {
                    for (String savedNumber : activity.numbers) {
                        if (savedNumber.equals(activity.number)) {
                            activity.database.deleteNumber(savedNumber);
                        }
                    }
                }
                Cursor cursor = activity.database.queryNumbers();
                // recentNumbers and pendingCount change only when the query returns rows; with an
                // empty table they keep their earlier values.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(0);
                        activity.cachedList.add(name);
                    }
                    activity.recentNumbers = activity.cachedList.toArray(new String[activity.cachedList.size()]);
                    activity.pendingCount = activity.recentNumbers.length;
                }
                cursor.close();
                // Keep the stored recent numbers list bounded by dropping the oldest
                if (activity.pendingCount > 49) {
                    // Example: with 50 stored numbers, pendingCount is 50, so index 0 is deleted,
                    // and the insert brings the count back to 50.
                    activity.database.deleteNumber(activity.recentNumbers[0]);
                }
                activity.database.insertNumber(activity.number);

                Intent mainIntent = new Intent(activity, NewRequestFlActivity.class);
                mainIntent.putExtra("KEY_userKey", activity.userKey);
                mainIntent.putExtra("KEY_serviceId", activity.serviceId);
                mainIntent.putExtra("KEY_serviceName", activity.serviceName);
                activity.startActivity(mainIntent);
                // finish() removes the current screen, so the reopened NewRequestFlActivity
                // replaces it rather than stacking on top of it.
                activity.finish();
            } else if (success == 0) {
                String msg = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();

            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_LONG).show();
                Intent Mintent = new Intent(activity, FakeActivity.class);
                // NEW_TASK combined with CLEAR_TASK empties the current task, so pressing back
                // cannot return to the request screens.
                Mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(Mintent);
            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            activity.loadingDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
