/*
 * Handles the encrypted reply to the bank payment report request. The reply is decrypted with
 * AesCipher and parsed as JSON. On success, each report entry is copied into the activity's
 * parallel arrays and appended to its payments list, and the adapter is then told to redraw.
 * BankPaymentItemClickListener later reads those arrays by row position. For codes other than 0
 * and 1, the app restarts at FakeActivity with a cleared task.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

class BankReportResponseListener implements com.android.volley.Response.Listener<String> {
    final ReportBankPaymentActivity activity;

    BankReportResponseListener(ReportBankPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        // The progress dialog is closed before any parsing, so it goes away whether the reply is
        // good, an error code or unreadable.
        activity.progressDialog.dismiss();

        try {

            AesCipher cipher = new AesCipher();

            byte[] decrypted = cipher.decrypt(response);

            String decryptedResponse = new String(decrypted);

            JSONObject jsonObject = new JSONObject(decryptedResponse);

            // 1 = report, 0 = error message, 2 = timed out, 3 = blocked IP
            int success = jsonObject.getInt("success");

            if (success == 1) {

                JSONArray jsonArray = jsonObject.getJSONArray("report");

                // Each array is replaced with a new one sized to this reply. For a report of 3
                // entries, all eight arrays have length 3, and the loop below fills indexes 0 to
                // 2.
                activity.amounts = new String[jsonArray.length()];
                activity.charges = new String[jsonArray.length()];
                activity.detailTexts = new String[jsonArray.length()];
                activity.notes = new String[jsonArray.length()];
                activity.updatedDates = new String[jsonArray.length()];
                activity.createdDates = new String[jsonArray.length()];
                activity.shortNames = new String[jsonArray.length()];
                activity.statuses = new int[jsonArray.length()];

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jo = jsonArray.getJSONObject(i);

                    activity.amounts[i] = jo.getString("amount");
                    activity.charges[i] = jo.getString("charge");
                    activity.detailTexts[i] = jo.getString("details");
                    activity.notes[i] = jo.getString("note");
                    activity.updatedDates[i] = jo.getString("updated");
                    activity.createdDates[i] = jo.getString("created");
                    activity.shortNames[i] = jo.getString("short_name");
                    activity.statuses[i] = jo.getInt("status");

                    // The same values also go into a BankReportItem for the list, so the list and
                    // the arrays are built in step.
                    BankReportItem bankReportItem = new BankReportItem(activity.amounts[i], activity.charges[i], activity.detailTexts[i], activity.notes[i], activity.updatedDates[i], activity.createdDates[i], activity.shortNames[i], activity.statuses[i]);

                    activity.payments.add(bankReportItem);

                }

                // This redraw runs once after the loop. If a getString or getInt throws partway,
                // the items already added stay in payments, but this redraw is skipped.
                activity.adapter.notifyDataSetChanged();

            } else if (success == 0) {

                String errorMessage = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();

            } else {

                // Codes 2 and 3 and any unknown value all start FakeActivity in a new task that
                // clears the current one, so the user cannot return to this screen. Only the toast
                // text differs between them.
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

            // Any decrypt or JSON failure ends here, including a missing key, and the exception
            // text is shown as a toast.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

        }

    }
}
