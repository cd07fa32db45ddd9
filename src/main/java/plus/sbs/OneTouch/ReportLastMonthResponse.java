/*
 * Handles the encrypted reply to the report request: it decrypts the body with AesCipher, parses
 * it as JSON and branches on the integer success code. On code 1 it copies the totals into the
 * activity and fills arrays per service. It then adds one table row per report entry, with a
 * service title looked up through appHelper, and works out and shows the summary figures. Code 0
 * does nothing, while codes 2, 3 and any other code show a toast and open FakeActivity on a new
 * task. Any exception, from decryption or from a missing JSON key, is shown as a toast.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class ReportLastMonthResponse implements Response.Listener<String> {
    final ReportLastMonthActivity activity;

    ReportLastMonthResponse(ReportLastMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before parsing so the dialog closes whatever the outcome; the catch block
        // dismisses it again.
        activity.progressDialog.dismiss();
        try {

            AesCipher cipher = new AesCipher();
            byte[] responseData = cipher.decrypt(response);
            // The decrypted bytes become text through the platform's default charset.
            String responseString = new String(responseData);
            JSONObject json = new JSONObject(responseString);

            // getInt throws if success is missing or not numeric, which sends control to the catch
            // block.
            int success = json.getInt("success");
            if (success == 1) {
                // These totals are read before the report array, so a missing key stops the method
                // before any row is added.
                activity.totalReceived = json.getInt("transfer");
                activity.totalReturned = json.getInt("return");
                activity.cashBalance = json.getInt("balance");
                JSONArray reports = json.getJSONArray("report");
                if (!reports.equals(null)) {
                    // The three arrays are allocated again on each reply, sized to the entry
                    // count, and replace earlier ones.
                    activity.serviceIds = new int[reports.length()];
                    activity.amounts = new int[reports.length()];
                    activity.costs = new int[reports.length()];
                    for (int i = 0; i < reports.length(); i++) {
                        JSONObject details = reports.getJSONObject(i);
                        activity.serviceIds[i] = details.getInt("service_id");
                        activity.amounts[i] = details.getInt("amount");
                        activity.costs[i] = details.getInt("cost");
                        // totalCost is added to and never reset here, so it starts from whatever
                        // value the activity already holds.
                        activity.totalCost = activity.totalCost + activity.costs[i];

                        // serviceTitle takes the last matching row. If no row matches, it is blank.
                        activity.serviceTitle = "";
                        Cursor cursor = activity.appHelper.queryServiceTitles(String.valueOf(activity.serviceIds[i]));
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                activity.serviceTitle = cursor.getString(0);
                            }
                        }
                        // One cursor is opened per entry, so each is closed inside the loop.
                        cursor.close();

                        TableRow row = new TableRow(activity);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        row.setLayoutParams(lp);
                        // Entries at odd index, the second, fourth and so on, get odd_row_color;
                        // the others are white.
                        if (i % 2 != 0) {
                            row.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
                        } else {
                            row.setBackgroundColor(Color.WHITE);
                        }

                        // Columns are service title, amount and cost, with the two numeric columns
                        // aligned right.
                        TextView numberTextView = new TextView(activity);
                        numberTextView.setText(String.valueOf(activity.serviceTitle));
                        numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        numberTextView.setPadding(10, 5, 10, 5);
                        row.addView(numberTextView);

                        TextView agentTextView = new TextView(activity);
                        agentTextView.setText(String.valueOf(activity.amounts[i]));
                        agentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        agentTextView.setPadding(10, 5, 10, 5);
                        agentTextView.setGravity(Gravity.RIGHT);
                        row.addView(agentTextView);

                        TextView typeTextView = new TextView(activity);
                        typeTextView.setText(String.valueOf(activity.costs[i]));
                        typeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        typeTextView.setPadding(10, 5, 10, 5);
                        typeTextView.setGravity(Gravity.RIGHT);
                        row.addView(typeTextView);

                        // Each row is appended after any rows the table already holds.
                        activity.reportTable.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
                    }
                }

                // Example: totalCost 120 and cashBalance 880 give total 1000; totalReceived 500 and
                // totalReturned 200 give balance 300.
                activity.total = activity.totalCost + activity.cashBalance;
                activity.balance = activity.totalReceived - activity.totalReturned;

                // The six labels are written only for code 1; other codes leave earlier values on
                // screen.
                activity.totalCostView.setText(String.valueOf(activity.totalCost));
                activity.cBalanceView.setText(String.valueOf(activity.cashBalance));
                activity.totalView.setText(String.valueOf(activity.total));
                activity.totalReceiveView.setText(String.valueOf(activity.totalReceived));
                activity.totalReturnView.setText(String.valueOf(activity.totalReturned));
                activity.balanceView.setText(String.valueOf(activity.balance));
            } else if (success == 0) {
            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so Back cannot
                // return to this report.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                // Unknown codes reuse the time-out message.
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            // Also reached when an entry fails partway through the loop; rows added before the
            // failure stay in the table.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
