/*
 * Handles the three-month report response. It decrypts the body with AesCipher, parses the JSON
 * and, on success 1, fills the activity's per-row arrays and adds one three-cell TableRow per
 * report entry. It then computes the summary totals and writes them into six TextViews. Success 0
 * only closes the dialog. Codes 2, 3 and any other value show a toast and restart FakeActivity in
 * a cleared task. Any exception is shown as a toast.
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

import org.json.JSONArray;
import org.json.JSONObject;

class ReportThreeMonthResponseListener implements com.android.volley.Response.Listener<String> {
final ReportThreeMonthActivity  activity;
ReportThreeMonthResponseListener(ReportThreeMonthActivity activity) {
    this.activity = activity;
}

    @Override
    public void onResponse(String response) {
        // Dismissed before decryption, so both success and failure paths start with the dialog
        // closed; the catch dismisses again.
        activity.progressDialog.dismiss();
        try {
            // the server answer arrives encrypted
            AesCipher aesDec = new AesCipher();
            String json = new String(aesDec.decrypt(response));
            JSONObject jsonObject = new JSONObject(json);
            int success = jsonObject.getInt("success");
            if (success == 1) {
                // getInt throws when a key is missing or not numeric, which lands in the catch and
                // shows the exception text.
                activity.transferAmount = jsonObject.getInt("transfer");
                activity.returnAmount = jsonObject.getInt("return");
                activity.balanceAmount = jsonObject.getInt("balance");
                JSONArray array = jsonObject.getJSONArray("report");

                if (!array.equals(null)){
                    // The three arrays are sized to this response's row count and replace any
                    // earlier arrays.
                    activity.serviceIds = new int[array.length()];
                    activity.rowAmounts = new int[array.length()];
                    activity.rowCosts = new int[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        activity.serviceIds[i] = object.getInt("service_id");
                        activity.rowAmounts[i] = object.getInt("amount");
                        activity.rowCosts[i] = object.getInt("cost");
                        // totalCost is a running sum on the activity field: starting at 0, row
                        // costs 10 and 20 leave it at 30.
                        activity.totalCost = activity.totalCost + activity.rowCosts[i];


                        // Only column 0 of the last matching row is kept. With no match,
                        // serviceName is blank.
                        activity.serviceName = "";
                        // Looked up by the service id as a string; the cursor is closed before the
                        // next row is built.
                        Cursor cursor = activity.sessionManager.queryServiceTitles(String.valueOf(activity.serviceIds[i]));
                        if (cursor.getCount() > 0){
                            while (cursor.moveToNext()){
                                activity.serviceName = cursor.getString(0);
                            }
                        }
                        cursor.close();


                        TableRow tableRow = new TableRow(activity);
                        tableRow.setLayoutParams(new FrameLayout.LayoutParams(
                                TableRow.LayoutParams.MATCH_PARENT,
                                TableRow.LayoutParams.WRAP_CONTENT));
                        // Odd indexes use odd_row_color and even ones use white, so row 0 is
                        // white, row 1 is tinted, row 2 is white again.
                        if (i % 2 != 0) {
                            tableRow.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
                        } else {
                            tableRow.setBackgroundColor(Color.WHITE);
                        }
                        // Three cells in order: service name, amount and cost. All use 13sp text
                        // with 10/5 padding, and amount and cost are right-aligned.
                        TextView rowTextView0 = new TextView(activity);
                        rowTextView0.setText(String.valueOf(activity.serviceName));
                        rowTextView0.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        rowTextView0.setPadding(10,5,10,5);
                        tableRow.addView(rowTextView0);

                        TextView rowTextView1 = new TextView(activity);
                        rowTextView1.setText(String.valueOf(activity.rowAmounts[i]));
                        rowTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        rowTextView1.setPadding(10,5,10,5);
                        rowTextView1.setGravity(Gravity.RIGHT);
                        tableRow.addView(rowTextView1);

                        TextView rowTextView2 = new TextView(activity);
                        rowTextView2.setText(String.valueOf(activity.rowCosts[i]));
                        rowTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        rowTextView2.setPadding(10,5,10,5);
                        rowTextView2.setGravity(Gravity.RIGHT);
                        tableRow.addView(rowTextView2);

                        // Rows are appended to totalReportTable after any rows it already holds.
                        activity.totalReportTable.addView(tableRow,new TableLayout.LayoutParams(
                                TableLayout.LayoutParams.MATCH_PARENT,
                                TableLayout.LayoutParams.MATCH_PARENT));
                    }


                }
                // totalAmount is cost plus balance, for example 30 + 100 = 130, and netAmount is
                // transfer minus return, for example 500 - 120 = 380.
                activity.totalAmount = activity.totalCost + activity.balanceAmount;
                activity.netAmount = activity.transferAmount - activity.returnAmount;

                activity.totalCostView.setText(String.valueOf(activity.totalCost));
                activity.cashBalanceView.setText(String.valueOf(activity.balanceAmount));
                activity.totalView.setText(String.valueOf(activity.totalAmount));
                activity.totalReceiveView.setText(String.valueOf(activity.transferAmount));
                activity.totalReturnView.setText(String.valueOf(activity.returnAmount));
                activity.balanceView.setText(String.valueOf(activity.netAmount));

            } else if (success != 0) {
                // Both 2 and any value other than 0, 1 and 3 show "Time Out"; 3 shows the
                // blocked-IP message, and all three restart FakeActivity with the task cleared.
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
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
