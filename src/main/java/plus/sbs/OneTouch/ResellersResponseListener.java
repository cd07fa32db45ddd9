/*
 * Handles each page of the resellers list. It decrypts the body with AesCipher, parses the JSON
 * and appends ReportEntry rows to activity.resellers. tabIndex tells the first pages (0 and 1),
 * which use the progress dialog, from later pages, which end the list with a null loading row. On
 * data 1 a later page first removes that row, then adds its entries and resets the adapter's
 * loading state. On data 0 or success 0 the last list entry is removed. Codes 2, 3 and others
 * restart FakeActivity.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

class ResellersResponseListener implements com.android.volley.Response.Listener<String> {
    final ResellersActivity activity;

    ResellersResponseListener(ResellersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Only the first pages opened the dialog; later pages show the loading row instead.
        if (activity.tabIndex < 2) {
            activity.progressDialog.dismiss();
        }
        try {
            // the server answer arrives encrypted
            AesCipher aesDec = new AesCipher();
            String json = new String(aesDec.decrypt(response));
            JSONObject jsonObject = new JSONObject(json);
            int success = jsonObject.getInt("success");
            int data;
            if (success == 1) {
                data = jsonObject.getInt("data");
                if (data == 1) {
                    JSONArray array = jsonObject.getJSONArray("list");
                    // The six arrays hold only this page and are replaced on each response.
                    activity.resellerIds = new String[array.length()];
                    activity.usernames = new String[array.length()];
                    activity.balances = new String[array.length()];
                    activity.mobiles = new String[array.length()];
                    activity.emails = new String[array.length()];
                    activity.columnIds = new int[array.length()];

                    if (activity.tabIndex > 1) {
                        // drop the progress placeholder at the end of the list
                        activity.resellers.remove(activity.resellers.size() - 1);
                        // After the removal the size equals the removed index: with 21 entries,
                        // index 20 is removed and position 20 is notified.
                        activity.resellerAdapter.notifyItemRemoved(activity.resellers.size());
                    }
                    // With loading set, the list is emptied so this page replaces what was shown
                    // instead of adding to it.
                    if (activity.loading) {
                        activity.resellers.clear();
                    }
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        activity.resellerIds[i] = object.getString("id");
                        activity.usernames[i] = object.getString("username");
                        activity.balances[i] = object.getString("balance");
                        activity.mobiles[i] = object.getString("mobile");
                        activity.emails[i] = object.getString("email");
                        activity.columnIds[i] = object.getInt("status");

                        // The last argument, i + 1, counts from 1 within this page, so the first
                        // entry of every page gets 1.
                        activity.resellers.add(new ReportEntry(activity.resellerIds[i], activity.usernames[i], activity.balances[i], activity.mobiles[i], activity.emails[i], activity.columnIds[i], i + 1));
                        // Per-row insert notices are sent only for later pages;
                        // notifyDataSetChanged after the loop runs in every case.
                        if (activity.tabIndex > 1) {
                            activity.resellerAdapter.notifyItemInserted(activity.resellers.size() - 1);
                        }
                    }
                    activity.resellerAdapter.notifyDataSetChanged();
                    if (activity.tabIndex > 1) {
                        // The loading state is reset only after the new rows are in place.
                        activity.resellerAdapter.resetLoading();
                    }
                } else if (data == 0) {
                    // The last entry is removed whatever it is; on a later page that entry is the
                    // null loading row.
                    if (activity.resellers.size() > 0) {
                        activity.resellers.remove(activity.resellers.size() - 1);
                        activity.resellerAdapter.notifyItemRemoved(activity.resellers.size());
                    }
                }
            } else if (success != 0) {
                // 2 and any unknown code show "Time Out" and 3 shows the blocked-IP message; each
                // one restarts FakeActivity in a cleared task.
                if (success == 2) {
                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, FakeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                } else if (success == 3) {
                    Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, FakeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, FakeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
            } else {
                // success 0 is handled like data 0: the trailing entry is removed if the list has
                // one.
                if (activity.resellers.size() > 0) {
                    activity.resellers.remove(activity.resellers.size() - 1);
                    activity.resellerAdapter.notifyItemRemoved(activity.resellers.size());
                }
            }
        } catch (Exception e) {
            // On a later page this catch only shows the toast; the loading row stays in the list.
            if (activity.tabIndex < 2) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
