/*
 * Handles the server's encrypted operator list for NewRequestInterFlActivity2. The hex response is
 * decrypted with AesCipher, parsed as JSON and dispatched on its success code. On 1, the
 * activity's three parallel arrays and operatorItems list are filled, a flag download is requested
 * per entry, and a new OperatorAdapter is installed on the recycler view. Every branch, including
 * decrypt or parse failures, dismisses the activity's progress dialog.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

class OperatorResponseListener implements com.android.volley.Response.Listener<String> {
    final NewRequestInterFlActivity2 activity;

    OperatorResponseListener(NewRequestInterFlActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String encrypted) {
        try {
            AesCipher cipher = new AesCipher();
            byte[] decrypted = cipher.decrypt(encrypted);
            String result = new String(decrypted);
            JSONObject jsonObject = new JSONObject(result);
            int success = jsonObject.getInt("success");
            // Only code 0 keeps the user on this screen; codes 2 and 3 and any other value clear
            // the task and restart at FakeActivity after a toast.
            if(success == 1){
                JSONArray jsonArray = jsonObject.getJSONArray("oparator");

                // The arrays are recreated at the response length, but operatorItems is only
                // appended to here, so entries already in it stay.
                activity.operatorNames = new String[jsonArray.length()];
                activity.operatorCodes = new String[jsonArray.length()];
                activity.operatorExtras = new String[jsonArray.length()];

                for(int i=0;i<jsonArray.length();i++){
                    JSONObject operObject = jsonArray.getJSONObject(i);
                    // operatorNames receives the "oid" field, operatorCodes the "name" field and
                    // operatorExtras the "pid" field; OperatorItem is built from the first two in
                    // that order.
                    activity.operatorNames [i] = operObject.getString("oid");
                    activity.operatorCodes [i] = operObject.getString("name");
                    activity.operatorExtras [i] = operObject.getString("pid");
                    // The flag key is the code lowercased with all spaces removed, e.g. "Abc Def"
                    // becomes "abcdef".
                    activity.downloadFlagIfMissing(activity.operatorCodes[i].toLowerCase().replaceAll(" ", ""));

                    activity.operatorItems.add(new OperatorItem(activity.operatorNames[i],activity.operatorCodes[i]));
                }
                activity.operatorAdapter = new OperatorAdapter(activity, activity.operatorItems);
                activity.recyclerView.setAdapter(activity.operatorAdapter);
                activity.operatorAdapter.notifyDataSetChanged();
                TextView operator_textView = (TextView)activity.findViewById(R.id.tv_operator);
                operator_textView.setText(activity.countryName+" > Choose Operator:");
                activity.progressDialog.dismiss();
            }
            else if(success == 0){
                activity.progressDialog.dismiss();
                Toast.makeText(activity,"No Operator",Toast.LENGTH_SHORT).show();
            }
            else if (success == 2){
                activity.progressDialog.dismiss();
                Toast.makeText(activity.getApplicationContext()," Time Out. ",Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | intent.FLAG_ACTIVITY_NEW_TASK); activity.startActivity(intent);
            }
            else if (success == 3){
                activity.progressDialog.dismiss();
                Toast.makeText(activity.getApplicationContext()," Ops! Your IP was blocked! ",Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | intent.FLAG_ACTIVITY_NEW_TASK); activity.startActivity(intent);
            }
            else {
                activity.progressDialog.dismiss();
                Toast.makeText(activity.getApplicationContext()," Time Out. ",Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | intent.FLAG_ACTIVITY_NEW_TASK); activity.startActivity(intent);
            }

        } catch (Exception ex) {
            // Any decrypt failure, malformed JSON or missing key lands here; the exception text is
            // shown as a toast and the user stays on the screen.
            activity.progressDialog.dismiss();
            Toast.makeText(activity,ex.toString(),Toast.LENGTH_LONG).show();
        }
    }
}
