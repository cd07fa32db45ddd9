/*
 * Refreshes ComplainActivity's complaint list from the encrypted reply. It dismisses
 * progressDialog only while loadCount is below 2, then decrypts and parses the reply. On code 1 it
 * rebuilds idList, titleList and statusList together with the complains list, then tells
 * complainAdapter to redraw. Codes other than 0 and 1 show a toast and restart at FakeActivity.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the complaint list from the encrypted /complainList reply: complain[] with id, subject,
 * date and status. Code 0 means there is no complaint and leaves the list empty.
 */
class ComplainListResponseListener implements Response.Listener<String> {
    final ComplainActivity activity;

    ComplainListResponseListener(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Only the first load opened the dialog, so only it closes it.
        if (activity.loadCount < 2) {
            activity.progressDialog.dismiss();
        }
        try {
            AesCipher aes = new AesCipher();
            JSONObject jsonObject = new JSONObject(new String(aes.decrypt(response)));
            int success = jsonObject.getInt("success");
            if (success == 1) {
                JSONArray array = jsonObject.getJSONArray("complain");
                // The arrays are replaced, not appended to, and index i in each matches the i-th
                // Complain added below.
                activity.idList = new String[array.length()];
                activity.titleList = new String[array.length()];
                activity.statusList = new int[array.length()];
                // The clear comes after getJSONArray succeeds, so a reply without complain keeps
                // the old rows; a bad entry later in the loop leaves the list partly refilled and
                // the adapter not notified.
                activity.complains.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    activity.idList[i] = object.getString("id");
                    activity.titleList[i] = object.getString("subject");
                    activity.statusList[i] = object.getInt("status");
                    activity.complains.add(new Complain(activity.idList[i], activity.titleList[i], object.getString("date"), activity.statusList[i]));
                }
                // One full redraw after every row is in place.
                activity.complainAdapter.notifyDataSetChanged();
            } else if (success != 0) {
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
            // The same loadCount check as above, so an error on a later load leaves the dialog
            // alone.
            if (activity.loadCount < 2) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
