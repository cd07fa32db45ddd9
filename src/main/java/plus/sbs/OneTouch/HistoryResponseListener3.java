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
class HistoryResponseListener3  implements com.android.volley.Response.Listener<String> {
    final HistoryFlexiActivity activity;

    HistoryResponseListener3(HistoryFlexiActivity owner) {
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
            int success = jsonObject.getInt("success");
            int i = 0;
            if (success == 1) {
                int data = jsonObject.getInt("data");
                // A data value other than 0 or 1 leaves the list untouched.
                if (data != 0) {
                    if (data == 1) {
                        JSONArray json_array = jsonObject.getJSONArray("history");
                        // These arrays are reallocated for every reply, so they hold only the
                        // current page. items keeps the whole list.
                        activity.labels = new String[(json_array.length())];
                        activity.values = new String[(json_array.length())];
                        activity.dates = new String[(json_array.length())];
                        activity.statuses = new String[(json_array.length())];
                        activity.types = new String[(json_array.length())];
                        activity.remarks = new String[(json_array.length())];
                        activity.flexiStatuses = new String[(json_array.length())];
                        activity.flexiNumbers = new String[(json_array.length())];
                        activity.flexiAmounts = new String[(json_array.length())];
                        activity.flexiDates = new String[(json_array.length())];
                        activity.flexiIcons = new int[(json_array.length())];
                        activity.flexiColors = new int[(json_array.length())];
                        activity.flexiReferences = new String[(json_array.length())];
                        activity.flexiDescriptions = new String[(json_array.length())];
                        if (activity.loadCount > 1) {
                            // On a later page, the trailing list entry is dropped before the new
                            // rows are appended.
                            activity.items.remove(activity.items.size() - 1);
                            activity.adapter.notifyItemRemoved(activity.items.size());
                        }
                        // A refresh clears the list after that removal, so the new page replaces
                        // everything.
                        if (activity.isRefreshing)
                            activity.items.clear();
                        while (i < json_array.length()) {
                            // A missing key on row i throws before that row is added. Rows added
                            // earlier from this page stay in items.
                            JSONObject object = json_array.getJSONObject(i);
                                // The array names do not match the JSON keys. The FlexiItem
                                // argument order below decides where each value ends up.
                                activity.labels[i] = object.getString("sender");
                                activity.values[i] = object.getString("id");
                                activity.dates[i] = object.getString("receiver");
                                activity.statuses[i] = object.getString("amount");
                                activity.types[i] = object.getString("type");
                                activity.remarks[i] = object.getString("cost");
                                activity.flexiStatuses[i] = object.getString("bal");
                                activity.flexiNumbers[i] = object.getString("transactionid");
                                activity.flexiAmounts[i] = object.getString("last_update");
                                activity.flexiDates[i] = object.getString("time");
                                activity.flexiIcons[i] = object.getInt("service_id");
                                activity.flexiColors[i] = object.getInt("status");
                                activity.flexiReferences[i] = object.getString("ip");
                                activity.flexiDescriptions[i] = object.getString("req_time");
                                // dateFilter takes the first column of the last cursor row. When
                                // there is no row, it is blank.
                                activity.dateFilter = "";
                                Cursor cursor = activity.sessionManager.queryServiceTitles(String.valueOf(activity.flexiIcons[i]));
                                if (cursor.getCount() > 0) {
                                    while (cursor.moveToNext()) {
                                        activity.dateFilter = cursor.getString(0);
                                    }
                                }
                                cursor.close();
                                activity.items.add(new FlexiItem(activity.labels[i], activity.dates[i], activity.statuses[i], activity.remarks[i], activity.flexiStatuses[i], activity.flexiNumbers[i], activity.flexiDates[i], activity.dateFilter, activity.types[i], activity.flexiAmounts[i], activity.flexiReferences[i], activity.flexiIcons[i], activity.flexiColors[i], activity.flexiDescriptions[i]));
                                if (activity.loadCount > 1) {
                                    activity.adapter.notifyItemInserted(activity.items.size() - 1);
                                }
                            i++;
                        }
                        activity.adapter.notifyDataSetChanged();
                        activity.adapter.finishLoading();
                    }
                } else {
                    // data 0 means no rows: the trailing entry is removed if there is one.
                    if (activity.items.size() > 0) {
                        activity.items.remove(activity.items.size() - 1);
                        activity.adapter.notifyItemRemoved(activity.items.size());
                    }
                }
            } else if (success != 0) {
                // Codes 2, 3 and any other non-zero value restart FakeActivity. 268468224 is
                // FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TASK, which clears the back
                // stack.
                if (success == 2) {
                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", 0).show();
                    Intent Mintent = new Intent(activity, FakeActivity.class);
                    Mintent.setFlags(268468224);
                    activity.startActivity(Mintent);
                } else if (success == 3) {
                    Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", 0).show();
                    Intent Mintent2 = new Intent(activity, FakeActivity.class);
                    Mintent2.setFlags(268468224);
                    activity.startActivity(Mintent2);
                } else {
                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", 0).show();
                    Intent Mintent2= new Intent(activity, FakeActivity.class);
                    Mintent2.setFlags(268468224);
                    activity.startActivity(Mintent2);
                }
            } else {
                // success 0 is handled the same way as an empty page.
                if (activity.items.size() > 0) {
                    activity.items.remove(activity.items.size() - 1);
                    activity.adapter.notifyItemRemoved(activity.items.size());
                }
            }
        } catch(Exception e) {
            if (activity.loadCount < 2)
                activity.progressDialog.dismiss();

            Toast.makeText(activity.getApplicationContext(), e.toString(), 0).show();
        }
    }
}
