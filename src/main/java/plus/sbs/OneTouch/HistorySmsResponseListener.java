/*
 * Handles a server reply for the SMS history list. It decrypts the body with AesCipher, parses it
 * as JSON, and updates the activity's items and adapter based on the success and data codes. The
 * activity's loadCount separates two cases: a first load, which owns a progress dialog, and a
 * later page, whose trailing loading row must be removed before new rows are appended. A refresh
 * clears the list before rows are added. Codes 2, 3 and any unknown code send the user to
 * FakeActivity in a new, cleared task; decrypt or parse failures only toast the exception.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

class HistorySmsResponseListener implements com.android.volley.Response.Listener<String> {

    final HistorySMSActivity activity;

    HistorySmsResponseListener(HistorySMSActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        // Only loads counted below 2 showed the dialog; later pages use the loading row instead.
        if(activity.loadCount < 2) activity.progressDialog.dismiss();

        try {
            AesCipher aesCipher = new AesCipher();
            byte[] bytes = aesCipher.decrypt(response);
            // new String(bytes) decodes with the platform default charset.
            String dResponse = new String(bytes);

            JSONObject jsonObject = new JSONObject(dResponse);

            // getInt throws when the key is missing or not numeric, which jumps to the catch block
            // below.
            int success = jsonObject.getInt("success");

            if (success == 1) {

                int data = jsonObject.getInt("data");

                if (data == 1) {

                    JSONArray jsonArray = jsonObject.getJSONArray("history");

                    // These parallel arrays are sized to this page and replaced on every call, so
                    // they hold only the latest page, while items keeps the accumulated list.
                    activity.senders = new String[jsonArray.length()];
                    activity.ids = new String[jsonArray.length()];
                    activity.receivers = new String[jsonArray.length()];
                    activity.senderIds = new String[jsonArray.length()];
                    activity.messages = new String[jsonArray.length()];
                    activity.costs = new String[jsonArray.length()];
                    activity.balances = new String[jsonArray.length()];
                    activity.sendTimes = new String[jsonArray.length()];
                    activity.times = new String[jsonArray.length()];
                    activity.ips = new String[jsonArray.length()];
                    activity.smsCodes = new int[jsonArray.length()];

                    // On a later page the last item is expected to be the loading row. It is
                    // removed first so the new rows follow the real entries.
                    if(activity.loadCount > 1){

                        activity.items.remove(activity.items.size()-1);
                        activity.adapter.notifyItemRemoved(activity.items.size());

                    }

                    // This runs after the loading-row removal, so a refresh replaces the list
                    // instead of extending it.
                    if(activity.refreshing){

                        activity.items.clear();

                    }

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject obj = jsonArray.getJSONObject(i);

                        // Every field is read strictly, so one missing key in any entry stops the
                        // loop with items only partly filled.
                        activity.senders[i] = obj.getString("sender");
                        activity.ids[i] = obj.getString("id");
                        activity.senderIds[i] = obj.getString("sender_id");
                        activity.receivers[i] = obj.getString("receiver");
                        activity.messages[i] = obj.getString("sms");
                        activity.smsCodes[i] = obj.getInt("status");
                        activity.sendTimes[i] = obj.getString("send_time");
                        activity.costs[i] = obj.getString("cost");
                        activity.balances[i] = obj.getString("bal");
                        activity.times[i] = obj.getString("time");
                        activity.ips[i] = obj.getString("ip");

                        activity.items.add(new HistorySmsItem(

                                activity.senders[i],

                                activity.receivers[i],
                                activity.senderIds[i],
                                activity.messages[i],
                                activity.costs[i],
                                activity.times[i],
                                activity.sendTimes[i],
                                activity.ips[i],
                                activity.smsCodes[i]));

                        // Per-row insert events are sent only for later pages;
                        // notifyDataSetChanged below redraws the list either way.
                        if(activity.loadCount > 1)activity.adapter.notifyItemInserted(activity.items.size() - 1);

                    }

                    activity.adapter.notifyDataSetChanged();

                    // Resets the adapter's loading state so a further scroll can ask for the next
                    // page.
                    if(activity.loadCount > 1) activity.adapter.onLoadComplete();

                } else if (data == 0) {

                    // data 0 means the page is empty; on a later page this drops the trailing
                    // loading row.
                    if (activity.items.size() > 0) {
                        activity.items.remove(activity.items.size()-1);
                        activity.adapter.notifyItemRemoved(activity.items.size());
                    }

                }

            } else if (success == 0) {

                if (activity.items.size() > 0) {
                    activity.items.remove(activity.items.size()-1);
                    activity.adapter.notifyItemRemoved(activity.items.size());
                }

            }

            else if (success == 2) {

                Toast.makeText(activity.getApplicationContext()," Time Out. ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);

                // CLEAR_TASK together with NEW_TASK drops the whole back stack, so Back cannot
                // return to the history screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK

                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(intent);

            }

            else if(success == 3){

                Toast.makeText(activity.getApplicationContext()," Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK

                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(intent);

            } else{

                Toast.makeText(activity.getApplicationContext()," Time Out. ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK

                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(intent);

            }

        } catch (Exception e) {

            if(activity.loadCount < 2) activity.progressDialog.dismiss();

            // Shows the exception text itself, for example a JSON message naming the missing key.
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

        }

    }
}
