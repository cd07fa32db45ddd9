/*
 * Handles each encrypted reply for the card history list, on the first load and on later pages.
 * After decryption and JSON parsing, a page of entries is copied into the activity's parallel
 * arrays and appended to items as CardHistoryItem rows. loadCount decides which clean-up runs: the
 * first load dismisses the progress dialog, and later pages drop the trailing null placeholder and
 * reset the adapter's loading flag. isRefreshing makes a page replace the list rather than extend
 * it.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

class HistoryCardResponseListener implements com.android.volley.Response.Listener<String> {
    final HistoryCardActivity activity;

    HistoryCardResponseListener(HistoryCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        // Only loadCount 0 or 1 uses the progress dialog. Later pages rely on the placeholder row,
        // so the dialog is left alone.
        if (activity.loadCount < 2) {

            activity.progressDialog.dismiss();

        }

        try {

            AesCipher cipher = new AesCipher();

            byte[] decrypted = cipher.decrypt(response);

            String decryptedResponse = new String(decrypted);

            JSONObject jsonObject = new JSONObject(decryptedResponse);

            // 1 = ok, 0 = nothing more, 2 = timed out, 3 = blocked IP
            int success = jsonObject.getInt("success");

            if (success == 1) {

                // Within a successful reply, data 1 carries a history page and data 0 means there
                // is nothing more. Any other value changes nothing.
                int data = jsonObject.getInt("data");

                if (data == 1) {

                    JSONArray jsonArray = jsonObject.getJSONArray("history");

                    // The arrays are resized to this page only, so they never hold earlier pages.
                    // For 20 entries they cover indexes 0 to 19.
                    activity.senders = new String[jsonArray.length()];
                    activity.titles = new String[jsonArray.length()];
                    activity.serials = new String[jsonArray.length()];
                    activity.pins = new String[jsonArray.length()];
                    activity.types = new String[jsonArray.length()];
                    activity.amounts = new String[jsonArray.length()];
                    activity.costs = new String[jsonArray.length()];
                    activity.balances = new String[jsonArray.length()];
                    activity.updateDates = new String[jsonArray.length()];
                    activity.times = new String[jsonArray.length()];
                    activity.ips = new String[jsonArray.length()];
                    activity.expiryDates = new String[jsonArray.length()];

                    // drop the trailing progress row added for the next page
                    if (activity.loadCount > 1) {

                        // notifyItemRemoved is given the new size, which equals the index just
                        // removed.
                        activity.items.remove(activity.items.size() - 1);
                        activity.adapter.notifyItemRemoved(activity.items.size());

                    }

                    // Runs after the placeholder is removed, so on a refresh the list is emptied
                    // and only this page remains.
                    if (activity.isRefreshing) {

                        activity.items.clear();

                    }

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jo = jsonArray.getJSONObject(i);

                        activity.senders[i] = jo.getString("sender");
                        activity.titles[i] = jo.getString("title");
                        activity.serials[i] = jo.getString("serial");
                        activity.amounts[i] = jo.getString("amount");
                        activity.costs[i] = jo.getString("cost");

                        activity.balances[i] = jo.getString("bal");
                        activity.updateDates[i] = jo.getString("date_update");
                        activity.pins[i] = jo.getString("pin");
                        activity.types[i] = jo.getString("type");
                        activity.times[i] = jo.getString("time");
                        activity.ips[i] = jo.getString("ip");
                        activity.expiryDates[i] = jo.getString("exp_date");

                        CardHistoryItem clientHistoryItem =
                                new CardHistoryItem(activity.senders[i], activity.titles[i], activity.amounts[i], activity.costs[i], activity.balances[i], activity.pins[i], activity.updateDates[i], activity.serials[i], activity.times[i], activity.expiryDates[i], activity.ips[i]);

                        activity.items.add(clientHistoryItem);

                        // Per-row inserts are sent only for later pages, and the first load relies
                        // on the full redraw below.
                        if (activity.loadCount > 1) {

                            activity.adapter.notifyItemInserted(activity.items.size() - 1);

                        }

                    }

                    // Sent for every page, after any per-row inserts.
                    activity.adapter.notifyDataSetChanged();

                    // Only later pages re-enable the adapter's scroll trigger here, and the first
                    // load leaves it as it was.
                    if (activity.loadCount > 1) {

                        activity.adapter.resetLoading();

                    }

                } else if (data == 0) {

                    // With no further data, the last row is removed, which during paging is the
                    // placeholder, and resetLoading is not called here.
                    if (activity.items.size() > 0) {

                        activity.items.remove(activity.items.size() - 1);
                        activity.adapter.notifyItemRemoved(activity.items.size());

                    }

                }

            } else if (success == 0) {

                // An error reply is treated like an empty page: only the last row is dropped, and
                // no message is shown.
                if (activity.items.size() > 0) {

                    activity.items.remove(activity.items.size() - 1);
                    activity.adapter.notifyItemRemoved(activity.items.size());

                }

            } else {

                // Code 2 and unknown values share the time-out toast, and every branch here starts
                // FakeActivity with the current task cleared.
                if (success == 2) {

                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(activity, FakeActivity.class);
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

            }

        } catch (Exception e) {

            // Follows the same loadCount rule as the top of the method. A failure here leaves any
            // placeholder row in place.
            if (activity.loadCount < 2) {

                activity.progressDialog.dismiss();

            }

            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

        }

    }
}
