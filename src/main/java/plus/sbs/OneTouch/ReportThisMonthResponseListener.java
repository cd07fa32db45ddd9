/*
 * Fills the this-month report screen from an encrypted server reply. After decrypting and parsing,
 * success 1 reads the transfer, return and balance totals. For each report entry it then stores
 * the service id, amount and cost in parallel int arrays, looks up the service title locally and
 * appends a striped three-column TableRow. Finally it derives total and balance and writes all six
 * figures to their views. Success 0 does nothing more, codes 2, 3 and others toast and restart at
 * FakeActivity, and exceptions are toasted.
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

class ReportThisMonthResponseListener implements com.android.volley.Response.Listener<String> {
    final ReportThisMonthActivity activity;
    ReportThisMonthResponseListener(ReportThisMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before parsing so the spinner closes whatever the reply holds.
        activity.progressDialog.dismiss();
        try {
            AesCipher mAesCipher = new AesCipher();
            String result = new String(mAesCipher.decrypt(response));
            JSONObject json = new JSONObject(result);
            int success = json.getInt("success");
            if(success == 1) {
                // getInt throws on a missing or non-numeric value, which lands in the catch and
                // leaves every view unchanged.
                activity.totalReceive = json.getInt("transfer");
                activity.totalReturn = json.getInt("return");
                activity.cashBalance = json.getInt("balance");
                JSONArray reportArray = json.getJSONArray("report");
                if(!reportArray.equals(null)){
                    // Three int arrays sized to the report, indexed in step with the rows added to
                    // the table.
                    activity.serviceIds = new int[reportArray.length()];
                    activity.rowAmounts = new int[reportArray.length()];
                    activity.rowCosts = new int[reportArray.length()];

                    for(int i = 0; i < reportArray.length(); i++){
                        JSONObject reportObject = reportArray.getJSONObject(i);

                        activity.serviceIds[i] = reportObject.getInt("service_id");
                        activity.rowAmounts[i] = reportObject.getInt("amount");
                        activity.rowCosts[i] = reportObject.getInt("cost");

                        // totalCost is only added to here, starting from whatever the activity
                        // holds; from zero, costs 10, 25 and 5 give 40.
                        activity.totalCost = activity.totalCost + activity.rowCosts[i];

                        // Reset for each row so a service with no local title shows an empty cell
                        // rather than the previous row's title; if several rows match, the last
                        // one is used.
                        activity.serviceTitle = "";
                        Cursor cursor = activity.sessionManager.queryServiceTitles(String.valueOf(activity.serviceIds[i]));
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                activity.serviceTitle = cursor.getString(0);
                            }
                        }
                        cursor.close();

                        TableRow row = new TableRow(activity);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        row.setLayoutParams(lp);

                        // Odd indices get odd_row_color and even ones white, so rows 0, 2 and 4
                        // are white and rows 1 and 3 are tinted.
                        if(i%2 != 0) {
                            row.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
                        }
                        else {
                            row.setBackgroundColor(Color.WHITE);
                        }

                        // Cells are added in column order: service title, amount, cost; the two
                        // numbers are right-aligned.
                        TextView nameAmount = new TextView(activity);
                        nameAmount.setText(String.valueOf(activity.serviceTitle));
                        nameAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        nameAmount.setPadding(10, 5, 10, 5);
                        row.addView(nameAmount);

                        TextView showAmount = new TextView(activity);
                        showAmount.setText(String.valueOf(activity.rowAmounts[i]));
                        showAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        showAmount.setPadding(10, 5, 10, 5);
                        showAmount.setGravity(Gravity.RIGHT);
                        row.addView(showAmount);

                        TextView costAmount = new TextView(activity);
                        costAmount.setText(String.valueOf(activity.rowCosts[i]));
                        costAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        costAmount.setPadding(10, 5, 10, 5);
                        costAmount.setGravity(Gravity.RIGHT);
                        row.addView(costAmount);

                        // Rows are appended to totalReportTable, so any rows already in it stay
                        // above these.
                        activity.totalReportTable.addView(row,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
                    }
                }

                // Example: totalCost 40 with cashBalance 60 gives total 100, and totalReceive 500
                // with totalReturn 120 gives balance 380.
                activity.total = activity.totalCost + activity.cashBalance;
                activity.balance = activity.totalReceive - activity.totalReturn;

                activity.totalCostView.setText(String.valueOf(activity.totalCost));
                activity.cashBalanceView.setText(String.valueOf(activity.cashBalance));
                activity.totalView.setText(String.valueOf(activity.total));

                activity.totalReceiveView.setText(String.valueOf(activity.totalReceive));
                activity.totalReturnView.setText(String.valueOf(activity.totalReturn));
                activity.balanceView.setText(String.valueOf(activity.balance));
            }
            else if(success != 0) {
                if(success == 2) {
                    Toast.makeText(activity.getApplicationContext()," Time Out. ", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(activity, FakeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(i);
                }
                else {
                    if(success == 3) {
                        Toast.makeText(activity.getApplicationContext()," Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(activity, FakeActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(i);
                    }
                    else {
                        // Any code other than 0 to 3 is handled like a time-out.
                        Toast.makeText(activity.getApplicationContext()," Time Out. ", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(activity, FakeActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(i);
                    }
                }
            }
        } catch (Exception e) {
            // A failure partway through the loop leaves the rows already added in the table and
            // the summary views unchanged.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
        }
    }
}
