/*
 * Volley success callback that draws ReportResellerActivity's per-service report and balance
 * summary. It decrypts the reply with AesCipher and reads the status code. On 1 it stores the
 * transfer, return and balance figures and adds one table row per "report" entry, titled through
 * appHelper's service lookup. It then derives total, balance and their difference into the
 * activity's fields and summary views, marking the summary by the sign of the difference. Status 0
 * does nothing further. Other codes show a toast and start FakeActivity in a cleared task.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.util.TypedValue;
import android.view.Gravity;

import org.json.JSONArray;
import org.json.JSONObject;

class ReportResellerResponseHandler implements com.android.volley.Response.Listener<String> {
    /**
     * Owning activity whose report fields, totals and views this handler writes directly.
     */
    final ReportResellerActivity activity;

    ReportResellerResponseHandler(ReportResellerActivity r) {
        this.activity = r;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed first, so the dialog closes on every reply, including failures.
        this.activity.progressDialog.dismiss();
        try {
            AesCipher encryptor = new AesCipher();
            String res = new String(encryptor.decrypt(response));
            JSONObject jObject = new JSONObject(res);
            int jos = jObject.getInt("success");
            if (jos == 1) {
                // The three figures are read as ints, so a non-integer value throws and jumps to
                // the catch block.
                this.activity.totalReceived = jObject.getInt("transfer");
                this.activity.totalReturned = jObject.getInt("return");
                this.activity.cashBalance = jObject.getInt("balance");
                JSONArray jas = jObject.getJSONArray("report");
                if (!jas.equals(null)) {
                    // Three parallel arrays are sized to the report length, and slot i holds entry
                    // i.
                    this.activity.serviceIds = new int[jas.length()];
                    this.activity.amounts = new int[jas.length()];
                    this.activity.costs = new int[jas.length()];
                    for (int i = 0; i < jas.length(); i++) {
                        JSONObject jo = jas.getJSONObject(i);
                        this.activity.serviceIds[i] = jo.getInt("service_id");
                        this.activity.amounts[i] = jo.getInt("amount");
                        this.activity.costs[i] = jo.getInt("cost");
                        // totalCost accumulates each row's cost onto its existing value and is not
                        // reset in this method.
                        this.activity.totalCost = this.activity.totalCost + this.activity.costs[i];
                        this.activity.serviceTitle = "";
                        // The service id is passed as a string. If several rows come back the last
                        // one wins, and if none come back the title stays empty from the reset
                        // above.
                        Cursor cursor = this.activity.appHelper.queryServiceTitles(String.valueOf(this.activity.serviceIds[i]));
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                this.activity.serviceTitle = cursor.getString(0);
                            }
                        }
                        // The cursor is closed on every pass, before the row is built.
                        cursor.close();
                        TableRow rowt = new TableRow(this.activity);
                        rowt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        // Rows alternate backgrounds by index: even rows are white, odd rows take
                        // odd_row_color.
                        if (i % 2 != 0) {
                            rowt.setBackgroundColor(this.activity.getResources().getColor(R.color.odd_row_color));
                        } else {
                            rowt.setBackgroundColor(Color.WHITE);
                        }
                        TextView titleView = new TextView(this.activity);
                        titleView.setText(String.valueOf(this.activity.serviceTitle));
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                        titleView.setPadding(10, 5, 10, 5);
                        rowt.addView(titleView);
                        TextView amountView = new TextView(this.activity);
                        amountView.setText(String.valueOf(this.activity.amounts[i]));
                        amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                        amountView.setPadding(10, 5, 10, 5);
                        // Amount and cost cells are right-aligned, while the title cell keeps the
                        // default alignment.
                        amountView.setGravity(Gravity.RIGHT);
                        rowt.addView(amountView);
                        TextView costView = new TextView(this.activity);
                        costView.setText(String.valueOf(this.activity.costs[i]));
                        costView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                        costView.setPadding(10, 5, 10, 5);
                        costView.setGravity(Gravity.RIGHT);
                        rowt.addView(costView);
                        this.activity.reportTable.addView(rowt, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
                    }
                }
                // Worked example with totalCost starting at 0: transfer 1000, return 200, costs
                // 150 and 150, and balance 400 give total 700, balance 800 and a difference of
                // 100.
                this.activity.total = this.activity.totalCost + this.activity.cashBalance;
                this.activity.balance = this.activity.totalReceived - this.activity.totalReturned;
                int balanceDiff = this.activity.balance - this.activity.total;
                this.activity.totalCostView.setText(String.valueOf(this.activity.totalCost));
                this.activity.cBalanceView.setText(String.valueOf(this.activity.cashBalance));
                this.activity.totalView.setText(String.valueOf(this.activity.total));
                this.activity.totalReceiveView.setText(String.valueOf(this.activity.totalReceived));
                this.activity.totalReturnView.setText(String.valueOf(this.activity.totalReturned));
                this.activity.balanceView.setText(String.valueOf(this.activity.balance));
                this.activity.balanceSummaryView.setText(String.valueOf(balanceDiff));
                // A positive difference and a negative one each set their own background and text
                // color pair. A difference of exactly zero leaves both as they were.
                if (balanceDiff > 0) {
                    this.activity.balanceLayout.setBackgroundColor(Color.parseColor("#B3E5FC"));
                    this.activity.balanceSummaryView.setTextColor(Color.parseColor("#01579B"));
                }
                if (balanceDiff < 0) {
                    this.activity.balanceLayout.setBackgroundColor(Color.parseColor("#FFCDD2"));
                    this.activity.balanceSummaryView.setTextColor(Color.parseColor("#B71C1C"));
                }
            } else if (jos == 0) {
            } else {
                // Codes 2, 3 and any unknown code redirect; only the toast text differs, for 3.
                if (jos == 2) {
                    Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this.activity, FakeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.activity.startActivity(intent);
                } else if (jos == 3) {
                    Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this.activity, FakeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.activity.startActivity(intent);
                } else {
                    Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this.activity, FakeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // An error partway through leaves the rows already added and the partly summed
            // totalCost in place.
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
