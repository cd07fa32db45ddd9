/*
 * Handles the pack screen's operator list reply. It decrypts the reply, reads the success code
 * and, on 1, replaces the activity's three arrays and appends one OperatorPackItem per operator
 * before putting a new OperatorPackAdapter on the grid. PackOperatorItemClickListener reads
 * packageNames and packageCodes by grid position, so the arrays and packItems must be filled in
 * the same order. Codes 2, 3 and any other value send the user to FakeActivity in a new, cleared
 * task; 0 only shows a toast.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the encrypted "/pkgOptList" reply: fills the parallel id, name and extra arrays and the
 * operator grid. The reply's keys are visible nowhere in this app; they are taken from the sibling
 * operator list reply ("/intOptList", OperatorResponseListener): an array "oparator" of
 * {oid, name, pid}.
 */
class OperatorResponseHandler implements Response.Listener<String> {
    final NewRequestForPackActivity1 activity;

    OperatorResponseHandler(NewRequestForPackActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Closed before decrypting, so every branch below leaves the screen usable.
        activity.loadingDialog.dismiss();
        try {
            AesCipher cipher = new AesCipher();
            String result = new String(cipher.decrypt(response));
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws when success is missing or not a number, and the catch block then
            // shows the exception text.
            int success = jsonObject.getInt("success");
            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("oparator");

                // New arrays, sized to this reply, replace the old ones, so no entries from an
                // earlier reply remain in them.
                activity.packageNames = new String[jsonArray.length()];
                activity.packageCodes = new String[jsonArray.length()];
                activity.packageDetails = new String[jsonArray.length()];

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject operObject = jsonArray.getJSONObject(i);
                    activity.packageNames[i] = operObject.getString("oid");
                    activity.packageCodes[i] = operObject.getString("name");
                    activity.packageDetails[i] = operObject.getString("pid");
                    // The operator name is lowercased and has its spaces removed before
                    // ensureFlagImage gets it; for example "Star Net" becomes "starnet".
                    activity.ensureFlagImage(activity.packageCodes[i].toLowerCase().replaceAll(" ", ""));

                    activity.packItems.add(new OperatorPackItem(activity.packageNames[i], activity.packageCodes[i]));
                }
                // A new adapter is built for each reply and set on the recycler, so the grid shows
                // packItems as it now stands.
                activity.operatorAdapter = new OperatorPackAdapter(activity, activity.packItems);
                activity.operatorRecycler.setAdapter(activity.operatorAdapter);
                activity.operatorAdapter.notifyDataSetChanged();
            } else if (success == 0) {
                // With 0 the arrays, packItems and the grid are left as they were.
                Toast.makeText(activity, "No Operator", Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                // Any code other than 0 to 3 is handled the same way as 2.
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception ex) {
            // Any failure, including decryption and missing keys, ends up here; the dialog is
            // dismissed again and the exception text is shown.
            activity.loadingDialog.dismiss();
            Toast.makeText(activity, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
