/*
 * Handles one page of bill history. The body is decrypted with AesCipher and parsed as JSON. Each
 * entry is copied into per-field arrays on the activity and into a BillHistoryItem appended to its
 * item list. loadCount below 2 marks the first page, which owns the progress dialog. Later pages
 * end with a loading row that is removed before new rows go in. success 1 with data 1 adds rows.
 * data 0, or success 0, drops the last row. Codes 2, 3 and any other value restart at FakeActivity
 * with a cleared task.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

class HistoryBillResponseListener implements com.android.volley.Response.Listener<String> {
    final HistoryBillActivity activity;

    HistoryBillResponseListener(HistoryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Only the first load (loadCount 0 or 1) uses the progress dialog. Later pages rely on the
        // loading row.
        if(activity.loadCount<2) {
            activity.progressDialog.dismiss();
        }
        try {
            AesCipher cipher = new AesCipher();
            byte[] decodedBytes = cipher.decrypt(response);
            String jsonResponse= new String(decodedBytes);
            JSONObject jsonObject = new JSONObject(jsonResponse);

            int success = jsonObject.getInt("success");

            if (success == 1) {

                int data = jsonObject.getInt("data");
                if(data ==1) {

                    JSONArray jsonArray = jsonObject.getJSONArray("history");

                    // The arrays are replaced on every page, so they hold only the latest page;
                    // items keeps the whole list.
                    activity.senders = new String[jsonArray.length()];
                    activity.receivers = new String[jsonArray.length()];
                    activity.acTitles = new String[jsonArray.length()];
                    activity.amounts = new String[jsonArray.length()];
                    activity.acAreas = new String[jsonArray.length()];
                    activity.titles = new String[jsonArray.length()];
                    activity.costs = new String[jsonArray.length()];
                    activity.balances = new String[jsonArray.length()];
                    activity.refIds = new String[jsonArray.length()];
                    activity.refNumbers = new String[jsonArray.length()];
                    activity.lastUpdates = new String[jsonArray.length()];
                    activity.times = new String[jsonArray.length()];
                    activity.ips = new String[jsonArray.length()];
                    activity.statuses = new int[jsonArray.length()];

                    if(activity.loadCount>1) {
                        // Drops the loading row first. Example: 40 rows plus the loading row is
                        // 41; index 40 is removed and reported.
                        activity.items.remove(activity.items.size() - 1);
                        activity.adapter.notifyItemRemoved(activity.items.size());
                    }
                    if(activity.isRefreshing){
                        // A refresh clears the list after that removal, so this page replaces
                        // everything shown.
                        activity.items.clear();
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        activity.senders[i] = object.getString("sender");
                        activity.receivers[i] = object.getString("receiver");
                        activity.acTitles[i] = object.getString("ac_title");
                        activity.amounts[i] = object.getString("amount");
                        activity.acAreas[i] = object.getString("ac_area");
                        activity.titles[i] = object.getString("title");
                        activity.costs[i] = object.getString("cost");
                        activity.balances[i] = object.getString("bal");
                        activity.refIds[i] = object.getString("ref_id");
                        activity.refNumbers[i] = object.getString("ref_number");
                        activity.lastUpdates[i] = object.getString("last_update");
                        activity.times[i] = object.getString("time");
                        activity.ips[i] = object.getString("ip");
                        // A missing key throws and jumps to the catch; rows already added in this
                        // loop stay in items.
                        activity.statuses[i] = object.getInt("status");

                        BillHistoryItem item = new BillHistoryItem(activity.senders[i], activity.titles[i], activity.amounts[i], activity.costs[i], activity.balances[i], activity.refIds[i], activity.times[i], activity.receivers[i], activity.acTitles[i], activity.acAreas[i], activity.refNumbers[i], activity.lastUpdates[i], activity.ips[i], activity.statuses[i]);
                        activity.items.add(item);
                        // Only pages after the first pass each new row's position to the adapter,
                        // one row at a time.
                        if(activity.loadCount>1) {
                            // After the add, the new row sits at size − 1; the 41st row is
                            // reported at position 40.
                            activity.adapter.notifyItemInserted(activity.items.size() - 1);
                        }
                    }

                    // Runs for every page, first pages included, after all rows are added.
                    activity.adapter.notifyDataSetChanged();
                    if(activity.loadCount>1) {
                        // Lets the adapter ask for the next page again.
                        activity.adapter.resetLoading();
                    }

                } else if(data ==0){

                    // No rows came back, so the last row, if any, is removed.
                    if (activity.items.size()>0) {
                        activity.items.remove(activity.items.size() - 1);
                        activity.adapter.notifyItemRemoved(activity.items.size());
                    }
                }


            }else if (success == 0) {

                if (activity.items.size()>0) {
                    activity.items.remove(activity.items.size() - 1);
                    activity.adapter.notifyItemRemoved(activity.items.size());
                }

            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, leaving FakeActivity as the
                // only screen in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {

                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            }

        } catch (Exception ex) {
            // Catches decryption and JSON failures alike; the dialog is again closed only for the
            // first load.
            if(activity.loadCount<2) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity.getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }

    }
}
