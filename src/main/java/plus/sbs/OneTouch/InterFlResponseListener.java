/*
 * Handles the server reply to the request sent from NewRequestInterFlActivity3. The reply is
 * decrypted with AesCipher and parsed as JSON, and its integer success field picks the branch: 1
 * updates the activity's saved-number store through its helper and goes to SecondActivity, and 0
 * shows the error text and stays. 2, 3 or any other value shows a toast and restarts the task at
 * FakeActivity. A failure while decrypting, parsing or handling a branch falls into the catch
 * block, which shows the exception text.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import org.json.JSONObject;

class InterFlResponseListener implements com.android.volley.Response.Listener<String> {
    final NewRequestInterFlActivity3 activity;

    InterFlResponseListener(NewRequestInterFlActivity3 a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {

        activity.progressDialog.dismiss();

        try {

            AesCipher decrypter = new AesCipher();
            String decryptedResponse = new String(decrypter.decrypt(response));

            JSONObject jsonObject = new JSONObject(decryptedResponse);
            int success = jsonObject.getInt("success");

            if(success==1){

                String error = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();

                // If the current number is one of the labels, its stored entry is deleted first so
                // the insert below does not add a second copy.
                if (activity.typeLabels != null) {
                    for (String typeLabel : activity.typeLabels) {

                        if (typeLabel.equals(activity.number)) {
                            activity.helper.deleteNumber(typeLabel);
                        }
                    }
                }

                // rateLabels and selectedIndex are refreshed only when the query returns at least
                // one row; with no rows they keep their earlier values.
                Cursor cursor3 = activity.helper.queryNumbers();

                if (cursor3.getCount() > 0) {

                    while (cursor3.moveToNext()) {

                        String listed = cursor3.getString(0);

                        activity.pendingTypes.add(listed);

                    }

                    activity.rateLabels = activity.pendingTypes.toArray(new String[activity.pendingTypes.size()]);
                    // selectedIndex becomes the length of rateLabels, which is the size of
                    // pendingTypes after the rows are appended.
                    activity.selectedIndex = activity.rateLabels.length;

                }
                cursor3.close();

                // drop the oldest saved number once the list is full
                if(activity.selectedIndex > 49){

                    activity.helper.deleteNumber(activity.rateLabels[0]);

                }

                activity.helper.insertNumber(activity.number);

                Intent intent = new Intent(activity, SecondActivity.class);
                final String user_key = activity.userKey;

                intent.putExtra("KEY_userKey", user_key);
                // Clearing the task means the back key cannot return to the request screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            }
            else if(success==0) {

                String error = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();

            }
            else if(success==2) {

                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            }
            else if(success==3) {

                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            }
            else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            }

        } catch (Exception e) {

            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(),  Toast.LENGTH_SHORT).show();

        }

    }
}
