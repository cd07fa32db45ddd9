/*
 * Volley response callback for ResellerPaymentHistoryActivity. It decrypts the body with
 * AesCipher, parses it as JSON and updates payments and paymentAdapter. success 1 reads data; 0
 * only removes the last list element; 3 and any other code show a toast and restart at
 * FakeActivity with a cleared task. For data 1, the loading flag decides whether the page replaces
 * or extends the list. A tabIndex above 1 also removes the placeholder, announces each insert and
 * calls resetLoading.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles one page of a sub reseller's payment history, with the paging of
 * ResellersResponseListener: tabIndex below 2 is the first page, shown with a progress dialog,
 * and later pages are appended after a trailing progress placeholder. The reply fields follow
 * HistoryReceiveListener, the payment list of the same shape (history[] with amount, time, note
 * and type), with the balance read as "balance" as in the reseller list.
 */
class HistoryResponseListener implements Response.Listener<String> {
    /**
     * Activity whose payments list, adapter, parallel arrays, tabIndex, loading flag and progress
     * dialog are read and changed here.
     */
    final ResellerPaymentHistoryActivity activity;

    HistoryResponseListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.tabIndex < 2) {
            activity.progressDialog.dismiss();
        }
        try {
            AesCipher aes = new AesCipher();
            JSONObject jsonObject = new JSONObject(new String(aes.decrypt(response)));
            int success = jsonObject.getInt("success");
            if (success == 1) {
                // Only data 1 and 0 are handled; any other value leaves the list unchanged.
                int data = jsonObject.getInt("data");
                if (data == 1) {
                    JSONArray array = jsonObject.getJSONArray("history");
                    // These arrays hold only the current page, indexed like the JSON "history".
                    activity.amounts = new String[array.length()];
                    activity.balances = new String[array.length()];
                    activity.times = new String[array.length()];
                    activity.notes = new String[array.length()];
                    activity.types = new String[array.length()];
                    if (activity.tabIndex > 1) {
                        // drop the progress placeholder at the end of the list
                        activity.payments.remove(activity.payments.size() - 1);
                        // Example: 21 entries with the placeholder at 20; after removal size() is
                        // 20, the position just removed.
                        activity.paymentAdapter.notifyItemRemoved(activity.payments.size());
                    }
                    // A refresh replaces the whole list instead of extending it.
                    if (activity.loading) {
                        activity.payments.clear();
                    }
                    // A row lacking any of the five keys throws, leaving this page's earlier rows
                    // in the list and skipping the adapter calls below.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        activity.amounts[i] = object.getString("amount");
                        // Read from "balance", where the payment history listener reads "actual".
                        activity.balances[i] = object.getString("balance");
                        activity.times[i] = object.getString("time");
                        activity.notes[i] = object.getString("note");
                        activity.types[i] = object.getString("type");
                        activity.payments.add(new ResellerPaymentHistoryItem(activity.amounts[i], activity.balances[i], activity.times[i], activity.notes[i], activity.types[i]));
                        // On the first page single inserts are not reported; notifyDataSetChanged
                        // below covers them.
                        if (activity.tabIndex > 1) {
                            activity.paymentAdapter.notifyItemInserted(activity.payments.size() - 1);
                        }
                    }
                    activity.paymentAdapter.notifyDataSetChanged();
                    if (activity.tabIndex > 1) {
                        // Lets the adapter accept the next load-more request.
                        activity.paymentAdapter.resetLoading();
                    }
                } else if (data == 0) {
                    // An empty page takes away the last element; with an empty list nothing is
                    // removed.
                    if (activity.payments.size() > 0) {
                        activity.payments.remove(activity.payments.size() - 1);
                        activity.paymentAdapter.notifyItemRemoved(activity.payments.size());
                    }
                }
            } else if (success == 0) {
                // Handled like an empty page: the placeholder goes and nothing is added.
                if (activity.payments.size() > 0) {
                    activity.payments.remove(activity.payments.size() - 1);
                    activity.paymentAdapter.notifyItemRemoved(activity.payments.size());
                }
            } else {
                // Code 3 has its own message; 2 and any unknown code share the timeout text, and
                // all of them restart FakeActivity.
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
            if (activity.tabIndex < 2) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
