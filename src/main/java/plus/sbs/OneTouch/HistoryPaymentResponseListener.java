/*
 * Volley success callback for the payment history request. It decrypts the body with AesCipher,
 * parses JSON and branches on the success and data codes. loadCount separates the first load from
 * later pages: below 2 the progress dialog is dismissed; above 1 the trailing footer is removed,
 * each insert is announced and setLoaded is called. The refreshing flag decides whether old rows
 * are cleared before the page goes in. Any exception, from decryption or a missing key, ends in a
 * toast with the exception text.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Applies one decrypted page of payment history to the activity's list, either appending to it or
 * replacing it on refresh. The reply's field names (bal_to_name, amount, actual, time, note, type)
 * are those of the sibling HistoryReceiveListener, as this reply is read nowhere else.
 */
class HistoryPaymentResponseListener implements Response.Listener<String> {
    /**
     * Owner whose items, adapter, row arrays, loadCount, refreshing flag and progress dialog are
     * read and written here; Volley delivers responses on the main thread, so these updates run
     * there.
     */
    final HistoryPaymentActivity activity;

    HistoryPaymentResponseListener(HistoryPaymentActivity historyPaymentActivity) {
        this.activity = historyPaymentActivity;
    }

    @Override
    public void onResponse(String aesData) {
        // Only the first load (loadCount below 2) shows the progress dialog.
        if (activity.loadCount<2) {
            activity.progressDialog.dismiss();
        }
        try {
            AesCipher aes = new AesCipher();
            String decrypted = new String(aes.decrypt(aesData));
            JSONObject object = new JSONObject(decrypted);

            // Code 1 carries data and 0 means nothing more; 2, 3 and any unknown code restart at
            // FakeActivity with a cleared task.
            int success = object.getInt("success");
            if (success==1 ){
                // data 1 means a page with rows and 0 an empty one; any other value leaves the
                // list untouched.
                int data = object.getInt("data");
                if (data==1){

                    JSONArray array = object.getJSONArray("history");

                    // Rebuilt for every page, so they hold only this page's rows.
                    activity.addedToNames = new String[array.length()];
                    activity.amounts = new String[array.length()];
                    activity.balances = new String[array.length()];
                    activity.times = new String[array.length()];
                    activity.notes = new String[array.length()];
                    activity.types = new String[array.length()];

                    // drop the loading footer item before appending the next page
                    if (activity.loadCount>1) {
                        // The footer is the last element, so after removal size() equals its old
                        // index, which is what notifyItemRemoved needs. Example: 11 items with the
                        // footer at 10 leaves size 10 and position 10 is reported.
                        activity.items.remove(activity.items.size() - 1);
                        activity.adapter.notifyItemRemoved(activity.items.size());
                    }

                    // Emptied after the footer is gone, so on refresh the new page replaces every
                    // row.
                    if (activity.refreshing){
                        activity.items.clear();
                    }
                    // A row missing any of the six keys throws, and rows already added from this
                    // page stay in the list while the adapter calls below are skipped.
                    for (int i=0; i<array.length(); i++){
                        JSONObject e = array.getJSONObject(i);
                        activity.addedToNames[i] = e.getString("bal_to_name");
                        activity.amounts[i] = e.getString("amount");
                        activity.balances[i] = e.getString("actual");
                        activity.times[i] = e.getString("time");
                        activity.notes[i] = e.getString("note");
                        activity.types[i] = e.getString("type");

                        activity.items.add(new PaymentItem(activity.addedToNames[i], activity.amounts[i], activity.balances[i], activity.times[i], activity.notes[i], activity.types[i]));

                        // Only later pages announce single inserts; on the first load
                        // notifyDataSetChanged below covers them.
                        if (activity.loadCount>1) {
                            activity.adapter.notifyItemInserted(activity.items.size() - 1);
                        }
                    }

                    activity.adapter.notifyDataSetChanged();
                    if (activity.loadCount>1) {
                        activity.adapter.setLoaded();
                    }

                }else if (data==0){
                    // An empty page removes the last element so the footer disappears; with an
                    // empty list nothing is removed.
                    if (activity.items.size()>0) {
                        activity.items.remove(activity.items.size() - 1);
                        activity.adapter.notifyItemRemoved(activity.items.size());
                    }
                }

            }else if (success==0){

                // success 0 is handled exactly like an empty page.
                if (activity.items.size()>0) {
                    activity.items.remove(activity.items.size() - 1);
                    activity.adapter.notifyItemRemoved(activity.items.size());
                }

            }else if (success==2){
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                // Clearing the task restarts at FakeActivity with no history screens left behind
                // it.
                Intent mainIntent = new Intent(activity, FakeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(mainIntent);

            }else if (success==3){
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent mainIntent = new Intent(activity, FakeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(mainIntent);

            }else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent mainIntent = new Intent(activity, FakeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(mainIntent);
            }

        }catch (Exception e){
            if (activity.loadCount<2) {
                activity.progressDialog.dismiss();
            }
            // The toast shows the exception's toString, class name included.
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
