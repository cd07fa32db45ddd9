/*
 * Handles the daily report reply: it decrypts the response, parses the JSON and branches on
 * "success". On code 1 it stores the date, finds the report table and adds a header. Then, for
 * each report entry, it fills the activity's parallel arrays, adds to the running totals, looks up
 * the entry's title in the local database and appends a table row. Totals and profit reach their
 * views only after the loop ends. Codes other than 0 and 1 show a message and restart into
 * FakeActivity with the task cleared.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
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
 * Decrypts the daily report reply and fills the report table and the amount, cost and profit
 * totals. The reply has the shape of the period reports (report[] with service_id, amount and
 * cost), plus the report date.
 */
class ReportDailyResponseListener implements Response.Listener<String> {
    final ReportDailyActivity activity;

    ReportDailyResponseListener(ReportDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            // The decrypted bytes are decoded with the platform default charset before parsing.
            JSONObject json = new JSONObject(new String(aes.decrypt(response)));
            int success = json.getInt("success");
            if (success == 1) {
                activity.reportDate = json.getString("date");
                activity.headerView.setText("Daily Report: " + activity.reportDate);
                // The activity never looks the table up, so it is found here.
                activity.reportTable = (TableLayout) activity.findViewById(R.id.table_daily_report);
                addHeaderRow();
                JSONArray report = json.getJSONArray("report");
                // Parallel arrays: index i is the same report row in all of them.
                activity.counts = new int[report.length()];
                activity.labels = new String[report.length()];
                activity.amounts = new double[report.length()];
                activity.costs = new double[report.length()];
                // Totals are reset on each reply, so a second reply does not add onto the first.
                activity.grandTotal = 0;
                activity.totalCost = 0;
                // If an entry lacks amount or cost, the catch runs mid-loop. Earlier rows stay in
                // the table, and the totals and profit views keep their old text.
                for (int i = 0; i < report.length(); i++) {
                    JSONObject row = report.getJSONObject(i);
                    activity.counts[i] = row.getInt("service_id");
                    activity.amounts[i] = row.getDouble("amount");
                    activity.costs[i] = row.getDouble("cost");
                    // Example: amounts 100.0 and 50.0 with costs 95.0 and 48.0 give a grandTotal
                    // of 150.0, a totalCost of 143.0 and a profit of 7.0.
                    activity.grandTotal = activity.grandTotal + activity.amounts[i];
                    activity.totalCost = activity.totalCost + activity.costs[i];
                    // If the cursor returns several rows, the name from the last one wins.
                    Cursor cursor = activity.appHelper.queryServiceTitles(String.valueOf(activity.counts[i]));
                    while (cursor.moveToNext()) {
                        activity.labels[i] = cursor.getString(0);
                    }
                    cursor.close();
                    addRow(i);
                }
                // The views are written only after every row is added, so they never show a
                // partial total.
                activity.profit = activity.grandTotal - activity.totalCost;
                // String.valueOf on a double always shows a decimal part, so 150 appears as
                // "150.0".
                activity.totalAmount = String.valueOf(activity.grandTotal);
                activity.totalAmountView.setText(activity.totalAmount);
                activity.totalCostView.setText(String.valueOf(activity.totalCost));
                activity.profitView.setText(String.valueOf(activity.profit));
            } else if (success == 0) {
                // The server's own text says why there is no report for the date.
                activity.reportStatus = json.getString("error");
                Toast.makeText(activity.getApplicationContext(), activity.reportStatus, Toast.LENGTH_SHORT).show();
            } else {
                // Every code other than 0 and 1 restarts into FakeActivity; only the message
                // differs.
                if (success == 2) {
                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                } else if (success == 3) {
                    Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // The dialog was already dismissed before parsing, so this second call changes nothing
            // visible.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the Service Name / Amount / Cost header, as the period report screens do.
     */
    private void addHeaderRow() {
        // The whole table gets the shaded colour, so the header row, which has no background of
        // its own, appears shaded.
        activity.reportTable.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
        TableRow tr = new TableRow(activity);
        tr.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        tr.addView(cell("Service Name", Gravity.LEFT, true));
        tr.addView(cell("Amount", Gravity.RIGHT, true));
        tr.addView(cell("Cost", Gravity.RIGHT, true));
        activity.reportTable.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds report row i; odd rows are shaded, even rows are white.
     */
    private void addRow(int i) {
        TableRow tr = new TableRow(activity);
        tr.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // With i starting at 0, the first entry is white and the second shaded, alternating from
        // there below the shaded header.
        if (i % 2 != 0) {
            tr.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
        } else {
            tr.setBackgroundColor(Color.WHITE);
        }
        tr.addView(cell(String.valueOf(activity.labels[i]), Gravity.LEFT, false));
        tr.addView(cell(String.valueOf(activity.amounts[i]), Gravity.RIGHT, false));
        tr.addView(cell(String.valueOf(activity.costs[i]), Gravity.RIGHT, false));
        activity.reportTable.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));
    }

    private TextView cell(String text, int gravity, boolean bold) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Only header cells are bold.
        if (bold) {
            view.setTypeface(null, Typeface.BOLD);
        }
        view.setGravity(gravity);
        // setPadding takes raw pixels: 10 left and right, 5 top and bottom. The text size above is
        // in scale-independent pixels.
        view.setPadding(10, 5, 10, 5);
        return view;
    }
}
