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

/**
 * Fills the total report table, the totals and the balance summary from the encrypted reply. The
 * reply is read as in ReportResellerResponseHandler: transfer, return, balance and report[] with
 * service_id, amount and cost.
 */
class ReportResponseHandler implements Response.Listener<String> {
    final ReportTotalActivity activity;

    ReportResponseHandler(ReportTotalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            JSONObject json = new JSONObject(new String(aes.decrypt(response)));
            int success = json.getInt("success");
            if (success == 1) {
                // totalReceived = received (transfer), totalReturned = returned, cashBalance = current balance.
                activity.totalReceived = json.getDouble("transfer");
                activity.totalReturned = json.getDouble("return");
                activity.cashBalance = json.getDouble("balance");
                JSONArray report = json.getJSONArray("report");
                // Parallel arrays: service ids, amounts and costs of the same row.
                activity.serviceIds = new int[report.length()];
                activity.amounts = new double[report.length()];
                activity.costs = new double[report.length()];
                for (int i = 0; i < report.length(); i++) {
                    JSONObject row = report.getJSONObject(i);
                    activity.serviceIds[i] = row.getInt("service_id");
                    activity.amounts[i] = row.getDouble("amount");
                    activity.costs[i] = row.getDouble("cost");
                    // totalCost sums the cost of every row.
                    activity.totalCost = activity.totalCost + activity.costs[i];
                    // If the cursor returns several rows, the name from the last one wins.
                    activity.serviceTitle = "";
                    Cursor cursor = activity.sessionManager.queryServiceTitles(String.valueOf(activity.serviceIds[i]));
                    while (cursor.moveToNext()) {
                        activity.serviceTitle = cursor.getString(0);
                    }
                    cursor.close();
                    TableRow tr = new TableRow(activity);
                    tr.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                    if (i % 2 != 0) {
                        tr.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
                    } else {
                        tr.setBackgroundColor(Color.WHITE);
                    }
                    tr.addView(cell(String.valueOf(activity.serviceTitle), Gravity.LEFT));
                    tr.addView(cell(String.valueOf(activity.amounts[i]), Gravity.RIGHT));
                    tr.addView(cell(String.valueOf(activity.costs[i]), Gravity.RIGHT));
                    activity.totalReportTable.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.MATCH_PARENT));
                }
                // total = spent plus what is left; balance = received minus returned. The summary is
                // what was received but is not accounted for.
                activity.total = activity.totalCost + activity.cashBalance;
                activity.balance = activity.totalReceived - activity.totalReturned;
                double balanceDiff = activity.balance - activity.total;
                activity.totalCostView.setText(String.valueOf(activity.totalCost));
                activity.cashBalanceView.setText(String.valueOf(activity.cashBalance));
                activity.totalView.setText(String.valueOf(activity.total));
                activity.totalReceiveView.setText(String.valueOf(activity.totalReceived));
                activity.totalReturnView.setText(String.valueOf(activity.totalReturned));
                activity.balanceView.setText(String.valueOf(activity.balance));
                activity.balanceSummaryView.setText(String.valueOf(balanceDiff));
                if (balanceDiff > 0) {
                    activity.balanceLayout.setBackgroundColor(Color.parseColor("#B3E5FC"));
                    activity.balanceSummaryView.setTextColor(Color.parseColor("#01579B"));
                }
                if (balanceDiff < 0) {
                    activity.balanceLayout.setBackgroundColor(Color.parseColor("#FFCDD2"));
                    activity.balanceSummaryView.setTextColor(Color.parseColor("#B71C1C"));
                }
            } else if (success != 0) {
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
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private TextView cell(String text, int gravity) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setPadding(10, 5, 10, 5);
        view.setGravity(gravity);
        return view;
    }
}
