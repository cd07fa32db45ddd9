/*
 * Handles one page of the recharge history. The reply is decrypted with AesCipher and parsed as
 * JSON. Success 1 with data 1 carries a history array, whose rows become FlexiItem entries in
 * activity.items, each with a service title looked up in the local services table. loadCount,
 * isRefreshing and the trailing placeholder from the load-more callback decide whether rows are
 * appended, the placeholder is dropped or the list is replaced. Failure codes restart
 * FakeActivity, and any exception is shown as a toast.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Decrypts a history reply and adds its rows to the activity list. A loadCount above 1 means a
 * later page, not the first load.
 */
class HistoryFlexiResponseListener  implements com.android.volley.Response.Listener<String> {
    /**
     * Owner of every piece of state this listener changes: the progress dialog, the per-page
     * arrays, items and the adapter.
     */
    final HistoryFlexiActivity activity;

    HistoryFlexiResponseListener(HistoryFlexiActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onResponse(String response) {
        // Only the first load owns the progress dialog; later pages leave it alone.
        if (activity.loadCount < 2)
            activity.progressDialog.dismiss();
        // Any failure while decrypting, parsing or reading a missing key ends in the catch below
        // and is shown as a toast.
        try {
            AesCipher cipher = new AesCipher();
            String decryptedResponse = new String(cipher.decrypt(response));
            JSONObject jsonObject = new JSONObject(decryptedResponse);
            // getInt throws JSONException when success is missing or not numeric, which jumps
            // straight to the catch.
            int success = jsonObject.getInt("success");
            // i indexes the JSON array and the per-page arrays together, so row i of the reply
            // always lands at index i.
            int i = 0;
            if (success == 1) {
                // data is read only when success is 1; a missing data key throws.
                int data = jsonObject.getInt("data");
                // A data value other than 0 or 1 leaves the list untouched.
                if (data != 0) {
                    if (data == 1) {
                        // A missing or non-array history key throws here, before any list change.
                        JSONArray json_array = jsonObject.getJSONArray("history");
                        // These arrays are reallocated for every reply, so they hold only the
                        // current page. items keeps the whole list.
                        activity.senders = new String[(json_array.length())];
                        activity.ids = new String[(json_array.length())];
                        activity.receivers = new String[(json_array.length())];
                        activity.amounts = new String[(json_array.length())];
                        activity.types = new String[(json_array.length())];
                        activity.costs = new String[(json_array.length())];
                        activity.balances = new String[(json_array.length())];
                        activity.transactionIds = new String[(json_array.length())];
                        activity.lastUpdates = new String[(json_array.length())];
                        activity.times = new String[(json_array.length())];
                        activity.serviceIds = new int[(json_array.length())];
                        activity.statuses = new int[(json_array.length())];
                        activity.ips = new String[(json_array.length())];
                        activity.reqTimes = new String[(json_array.length())];
                        // Example: on the first load loadCount is 1 and nothing is removed. On the
                        // third page loadCount is 3, so the null placeholder appended by the
                        // load-more callback is taken off first.
                        if (activity.loadCount > 1) {
                            // On a later page, the trailing list entry is dropped before the new
                            // rows are appended.
                            activity.items.remove(activity.items.size() - 1);
                            // After the removal the size equals the removed index. For example, 21
                            // entries become 20, and position 20 is reported as removed.
                            activity.adapter.notifyItemRemoved(activity.items.size());
                        }
                        // A refresh clears the list after that removal, so the new page replaces
                        // everything.
                        if (activity.isRefreshing)
                            activity.items.clear();
                        // Rows are handled in reply order, so items keeps the server's ordering.
                        while (i < json_array.length()) {
                            // A missing key on row i throws before that row is added. Rows added
                            // earlier from this page stay in items.
                            JSONObject object = json_array.getJSONObject(i);
                                // The array names match the JSON keys. The FlexiItem
                                // argument order below decides where each value ends up.
                                activity.senders[i] = object.getString("sender");
                                activity.ids[i] = object.getString("id");
                                activity.receivers[i] = object.getString("receiver");
                                activity.amounts[i] = object.getString("amount");
                                activity.types[i] = object.getString("type");
                                activity.costs[i] = object.getString("cost");
                                activity.balances[i] = object.getString("bal");
                                activity.transactionIds[i] = object.getString("transactionid");
                                activity.lastUpdates[i] = object.getString("last_update");
                                activity.times[i] = object.getString("time");
                                activity.serviceIds[i] = object.getInt("service_id");
                                activity.statuses[i] = object.getInt("status");
                                activity.ips[i] = object.getString("ip");
                                activity.reqTimes[i] = object.getString("req_time");
                                // serviceTitle takes the first column of the last cursor row. When
                                // there is no row, it is blank.
                                activity.serviceTitle = "";
                                // The service id is passed as text; for example, id 8 is queried
                                // as "8".
                                Cursor cursor = activity.sessionManager.queryServiceTitles(String.valueOf(activity.serviceIds[i]));
                                if (cursor.getCount() > 0) {
                                    while (cursor.moveToNext()) {
                                        activity.serviceTitle = cursor.getString(0);
                                    }
                                }
                                // The cursor is closed for each row, so one cursor is open at a
                                // time.
                                cursor.close();
                                // serviceTitle is a single activity field reused for every row.
                                // Its value is copied into the FlexiItem here, before the next row
                                // resets it to blank.
                                activity.items.add(new FlexiItem(activity.senders[i], activity.receivers[i], activity.amounts[i], activity.costs[i], activity.balances[i], activity.transactionIds[i], activity.times[i], activity.serviceTitle, activity.types[i], activity.lastUpdates[i], activity.ips[i], activity.serviceIds[i], activity.statuses[i], activity.reqTimes[i]));
                                // Only later pages get per-row insert notices; the first page
                                // relies on notifyDataSetChanged after the loop.
                                if (activity.loadCount > 1) {
                                    activity.adapter.notifyItemInserted(activity.items.size() - 1);
                                }
                            i++;
                        }
                        // Called on every page after the loop, so the whole list is redrawn even
                        // when per-row inserts were already sent.
                        activity.adapter.notifyDataSetChanged();
                        // finishLoading is reached only on the data 1 path; every other path
                        // leaves the adapter's loading state as it was.
                        activity.adapter.finishLoading();
                    }
                } else {
                    // data 0 means no rows: the trailing entry is removed if there is one.
                    if (activity.items.size() > 0) {
                        // The last entry is removed whether it is the placeholder or a real row;
                        // an empty list is left alone.
                        activity.items.remove(activity.items.size() - 1);
                        activity.adapter.notifyItemRemoved(activity.items.size());
                    }
                }
            } else if (success != 0) {
                // Codes 2, 3 and any other non-zero value restart FakeActivity. 268468224 is
                // FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TASK, which clears the back
                // stack.
                if (success == 2) {
                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                    Intent Mintent = new Intent(activity, FakeActivity.class);
                    Mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The current activity is not finished directly; the cleared task removes it
                    // along with the rest of the stack.
                    activity.startActivity(Mintent);
                } else if (success == 3) {
                    Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, FakeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                    Intent intent= new Intent(activity, FakeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
            } else {
                // success 0 is handled the same way as an empty page.
                if (activity.items.size() > 0) {
                    activity.items.remove(activity.items.size() - 1);
                    activity.adapter.notifyItemRemoved(activity.items.size());
                }
            }
        } catch(Exception e) {
            // This repeats the first-load dismiss from the top of the method; Dialog.dismiss on a
            // dialog that is no longer showing does nothing.
            if (activity.loadCount < 2)
                activity.progressDialog.dismiss();

            // e.toString() shows the exception class and message, for example a JSONException
            // naming a missing key.
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
