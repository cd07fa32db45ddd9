/*
 * Handles the bill-pay provider reply by decrypting the body with AesCipher, parsing it as JSON
 * and branching on its integer "success" field. On 1 it fills the activity's two provider arrays
 * from the "billPay" array and binds one of them to the provider spinner. On 0 it only shows a
 * toast. On 2, 3 or any other value it shows a toast and then opens FakeActivity in a cleared
 * task. Any exception from decrypting or parsing is caught and shown as a toast.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BillPayResponseListener implements Response.Listener<String> {
    final NewRequestBillPayActivity activity;
    BillPayResponseListener(NewRequestBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String jStr) {
        // Dismissed before any branch runs, so the dialog also closes when decryption or parsing
        // throws.
        this.activity.loadingDialog.dismiss();
        try {
            AesCipher aesCipher = new AesCipher();
            String str = new String(aesCipher.decrypt(jStr));
            JSONObject jsonObject = new JSONObject(str);
            // getInt throws if "success" is missing or not numeric, and that exception lands in
            // the catch block below.
            if (jsonObject.getInt("success") == 1){
                JSONArray receiveList = jsonObject.getJSONArray("billPay");
                // Both arrays are sized from the server list, so entry i of each comes from the
                // same JSON object.
                this.activity.providerNames = new String[receiveList.length()];
                this.activity.providerIds = new String[receiveList.length()];
                JSONObject rcv;
                for (int i = 0; i < receiveList.length(); i++) {
                    rcv = receiveList.getJSONObject(i);
                    this.activity.providerNames[i] = rcv.getString("id");
                    this.activity.providerIds[i] = rcv.getString("title");
                }
                // One entry is prepended to each array so both stay aligned with spinner
                // positions. With 3 providers, each array grows to 4 entries, position 0 is the
                // prompt row, and spinner position 2 maps to index 2 in both arrays.
                List<String> titles = new LinkedList<String>(Arrays.asList(this.activity.providerNames));
                titles.add(0, "0");
                this.activity.providerNames = titles.toArray(new String[titles.size()]);
                List<String> ids = new LinkedList<String>(Arrays.asList(this.activity.providerIds));
                ids.add(0, "- Select Provider -");
                this.activity.providerIds = ids.toArray(new String[ids.size()]);

                // The adapter shows the array that starts with "- Select Provider -". The item and
                // dropdown layouts are the platform's default spinner layouts.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.activity, android.R.layout.simple_spinner_item, this.activity.providerIds);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.activity.providerSpinner.setAdapter(adapter);

            } else if (jsonObject.getInt("success") == 0) {
                //failed
                Toast toast = Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT);
                toast.show();
            } else if (jsonObject.getInt("success") == 2) {
                //failed
                Toast toast = Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT);
                toast.show();
                Intent in = new Intent(this.activity, FakeActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes every activity in the current task, so
                // pressing back cannot return to this screen.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(in);
            } else if (jsonObject.getInt("success") == 3) {
                //failed
                Toast toast = Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT);
                toast.show();
                Intent in = new Intent(this.activity, FakeActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(in);
            } else {
                //failed
                Toast toast = Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT);
                toast.show();
                Intent in = new Intent(this.activity, FakeActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(in);
            }
        } catch (Exception e) {
            this.activity.loadingDialog.dismiss();
            Toast toast = Toast.makeText(this.activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
