package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles one page of SMS history: it decrypts the reply, parses the JSON and appends rows to the
 * list. Codes 2 and 3, and any unknown code, clear the task and open FakeActivity.
 */
class HistorySmsResponseListener implements com.android.volley.Response.Listener<String> {

    final HistorySMSActivity activity;

    HistorySmsResponseListener(HistorySMSActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        // Only the first load (loadCount below 2) uses the blocking dialog. Later loads instead
        // remove the last list item.
        if(activity.loadCount < 2) activity.progressDialog.dismiss();

        try {
            AesCipher aesCipher = new AesCipher();
            // The reply is an encrypted string. The decrypted bytes become text using the platform
            // default charset.
            byte[] bytes = aesCipher.decrypt(response);
            String dResponse = new String(bytes);

            JSONObject jsonObject = new JSONObject(dResponse);

            int success = jsonObject.getInt("success");

            if (success == 1) {

                int data = jsonObject.getInt("data");

                if (data == 1) {

                    JSONArray jsonArray = jsonObject.getJSONArray("history");

                    // These arrays are reallocated to this page's size, so they hold only the
                    // latest page while items keeps accumulating.
                    activity.extraListT = new String[jsonArray.length()];
                    activity.extraListU = new String[jsonArray.length()];
                    activity.extraListV = new String[jsonArray.length()];
                    activity.extraListW = new String[jsonArray.length()];
                    activity.extraListX = new String[jsonArray.length()];
                    activity.extraListY = new String[jsonArray.length()];
                    activity.extraListZ = new String[jsonArray.length()];
                    activity.smsLabelsA = new String[jsonArray.length()];
                    activity.smsLabelsB = new String[jsonArray.length()];
                    activity.smsLabelsC = new String[jsonArray.length()];
                    activity.smsCodes = new int[jsonArray.length()];

                    if(activity.loadCount > 1){

                        activity.items.remove(activity.items.size()-1);
                        activity.adapter.notifyItemRemoved(activity.items.size());

                    }

                    // When refreshing, existing rows are dropped, so this page replaces the list
                    // instead of being appended to it.
                    if(activity.refreshing){

                        activity.items.clear();

                    }

                    // A missing key throws JSONException and ends in the catch block. Any rows
                    // already added stay in items.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject obj = jsonArray.getJSONObject(i);

                        activity.extraListT[i] = obj.getString("sender");
                        activity.extraListU[i] = obj.getString("id");
                        activity.extraListW[i] = obj.getString("sender_id");
                        activity.extraListV[i] = obj.getString("receiver");
                        activity.extraListX[i] = obj.getString("sms");
                        activity.smsCodes[i] = obj.getInt("status");
                        activity.smsLabelsA[i] = obj.getString("send_time");
                        activity.extraListY[i] = obj.getString("cost");
                        activity.extraListZ[i] = obj.getString("bal");
                        activity.smsLabelsB[i] = obj.getString("time");
                        activity.smsLabelsC[i] = obj.getString("ip");

                        activity.items.add(new HistorySmsItem(

                                activity.extraListT[i],

                                activity.extraListV[i],
                                activity.extraListW[i],
                                activity.extraListX[i],
                                activity.extraListY[i],
                                activity.smsLabelsB[i],
                                activity.smsLabelsA[i],
                                activity.smsLabelsC[i],
                                activity.smsCodes[i]));

                        if(activity.loadCount > 1)activity.adapter.notifyItemInserted(activity.items.size() - 1);

                    }

                    activity.adapter.notifyDataSetChanged();

                    if(activity.loadCount > 1) activity.adapter.onLoadComplete();

                } else if (data == 0) {

                    // No more data: the last item is removed, guarded against an empty list.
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

                // CLEAR_TASK with NEW_TASK drops every activity in the task, so Back cannot return
                // to this screen.
                Intent intent = new Intent(activity, FakeActivity.class);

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

            // Dismissing again does nothing if the dialog was already closed at the top of the
            // method.
            if(activity.loadCount < 2) activity.progressDialog.dismiss();

            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

        }

    }
}
