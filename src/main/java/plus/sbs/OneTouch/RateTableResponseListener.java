package plus.sbs.OneTouch;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.util.TypedValue;
import android.view.Gravity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response.Listener;

/**
 * Builds the rate table: a header row, then one row per rateIds entry, reading rateNotes,
 * rateLevels, rateOperators, rateAmounts, rateTimes and rateLocks at the same index. The billPay
 * list from the reply supplies names for id 4 rows.
 */
class RateTableResponseListener implements Listener<String> {

    RateActivity activity;

    RateTableResponseListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The header row is built before the reply is decoded, so it appears even when decoding
        // fails or success is not 1.
        activity.progressDialog.dismiss();
        // headerTable and reportTable both refer to table_ac_data, so header and data rows share
        // one table. Each call appends another header without removing earlier rows.
        activity.headerTable = activity.findViewById(R.id.table_ac_data);
        activity.headerTable.setBackgroundColor(Color.WHITE);

        activity.rateHeaderRow = new TableRow(activity);
        activity.rateHeaderRow.setBackgroundColor(activity.getResources().getColor(R.color.header_bg_color));
        activity.rateHeaderRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        TextView serviceName = new TextView(activity);
        serviceName.setText("Service Name");
        serviceName.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so text is 13sp; the same applies to every cell
        // below.
        serviceName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        serviceName.setPadding(10, 10, 5, 10);
        serviceName.setTypeface(null, Typeface.BOLD);
        activity.rateHeaderRow.addView(serviceName);

        TextView rate_prefix = new TextView(activity);
        rate_prefix.setText("Prefix");
        rate_prefix.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        rate_prefix.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rate_prefix.setPadding(5, 10, 5, 10);
        rate_prefix.setTypeface(null, Typeface.BOLD);
        activity.rateHeaderRow.addView(rate_prefix);

        TextView rateSpot = new TextView(activity);
        rateSpot.setText("Rate");
        rateSpot.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        rateSpot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rateSpot.setPadding(5, 10, 5, 10);
        rateSpot.setTypeface(null, Typeface.BOLD);
        activity.rateHeaderRow.addView(rateSpot);

        TextView comText = new TextView(activity);
        comText.setText("Com.%");
        comText.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        comText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        comText.setPadding(5, 10, 5, 10);
        comText.setTypeface(null, Typeface.BOLD);
        activity.rateHeaderRow.addView(comText);

        TextView charText = new TextView(activity);
        charText.setText("Char.%");
        charText.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        charText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        charText.setPadding(5, 10, 5, 10);
        charText.setTypeface(null, Typeface.BOLD);
        activity.rateHeaderRow.addView(charText);

        TextView accesslevel = new TextView(activity);
        // Blank header over the icon column.
        accesslevel.setText(" ");
        accesslevel.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        accesslevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        accesslevel.setPadding(5, 10, 10, 10);
        accesslevel.setTypeface(null, Typeface.BOLD);
        activity.rateHeaderRow.addView(accesslevel);
        activity.headerTable.addView(activity.rateHeaderRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));

        try {
            AesCipher rd = new AesCipher();
            byte[] encryptedData = rd.decrypt(response);
            String decryptedData = new String(encryptedData);
            JSONObject jsonObject = new JSONObject(decryptedData);

            int status = jsonObject.getInt("success");
            if (status == 1) {
                // rateOptions holds billPay ids and rateCodes their titles at the same index;
                // indexOf on rateOptions picks the title.
                JSONArray ctArray = jsonObject.getJSONArray("billPay");
                activity.rateOptions = new int[ctArray.length()];
                activity.rateCodes = new String[ctArray.length()];
                JSONObject billPayItem;
                for (int i = 0; i < ctArray.length(); i++) {
                    billPayItem = ctArray.getJSONObject(i);
                    activity.rateOptions[i] = billPayItem.getInt("id");
                    activity.rateCodes[i] = billPayItem.getString("title");
                }
                // The row count follows rateIds, not billPay; every array read at index i must be
                // at least as long as rateIds.
                for (int i = 0; i < activity.rateIds.length; i++) {
                    // If the cursor has no rows, placeholderText is blank.
                    activity.placeholderText = "";
                    Cursor c = activity.rateDbHelper.queryServiceTitles(String.valueOf(activity.rateIds[i]));
                    if (c.getCount() > 0) {
                        while (c.moveToNext()) {
                            activity.placeholderText = c.getString(0);
                        }
                    }
                    c.close();
                    activity.reportTable = activity.findViewById(R.id.table_ac_data);
                    activity.reportTable.setBackgroundColor(Color.WHITE);
                    activity.reportHeaderRow = new TableRow(activity);
                    activity.reportHeaderRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    // Odd indices are shaded, so rows alternate starting with white at index 0.
                    if (i % 2 != 0) {
                        activity.reportHeaderRow.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
                    } else {
                        activity.reportHeaderRow.setBackgroundColor(Color.WHITE);
                    }

                    if (activity.rateIds[i] == 4) {
                        String field = activity.rateNotes[i];
                        // For id 4 the note holds a billPay id. If it is found, its title becomes
                        // the name and the prefix column shows "0"; otherwise the name is
                        // BillPay(Error) and the raw note is shown.
                        int a = activity.indexOf(activity.rateOptions, field);
                        if (a != -1) {
                            activity.placeholderText = activity.rateCodes[a];
                            activity.placeholderNote = "0";
                        } else {
                            activity.placeholderText = "BillPay(Error)";
                            activity.placeholderNote = field;
                        }

                    } else {
                        activity.placeholderNote = activity.rateNotes[i];
                        activity.placeholderText = activity.placeholderText;
                    }

                    // Ids 8, 32, 64, 128 and 256 append a suffix chosen by level, e.g. id 8 at
                    // level 2 gives "<name> postpaid". An unlisted id or level keeps the name
                    // unchanged.
                    if ((activity.rateIds[i] == 8) && (activity.rateLevels[i] == 1)) {
                        activity.placeholderText = activity.placeholderText + " " + "prepaid";
                    } else if ((activity.rateIds[i] == 8) && (activity.rateLevels[i] == 2)) {
                        activity.placeholderText = activity.placeholderText + " " + "postpaid";
                    } else if ((activity.rateIds[i] == 32) && (activity.rateLevels[i] == 1)) {
                        activity.placeholderText = activity.placeholderText + " " + "cashin";
                    } else if ((activity.rateIds[i] == 32) && (activity.rateLevels[i] == 2)) {
                        activity.placeholderText = activity.placeholderText + " " + "cashout";
                    } else if ((activity.rateIds[i] == 64) && (activity.rateLevels[i] == 1)) {
                        activity.placeholderText = activity.placeholderText + " " + "cashin";
                    } else if ((activity.rateIds[i] == 64) && (activity.rateLevels[i] == 2)) {
                        activity.placeholderText = activity.placeholderText + " " + "cashout";
                    } else if ((activity.rateIds[i] == 128) && (activity.rateLevels[i] == 1)) {
                        activity.placeholderText = activity.placeholderText + " " + "FSIBL";
                    } else if ((activity.rateIds[i] == 128) && (activity.rateLevels[i] == 2)) {
                        activity.placeholderText = activity.placeholderText + " " + "BCBL";
                    } else if ((activity.rateIds[i] == 128) && (activity.rateLevels[i] == 3)) {
                        activity.placeholderText = activity.placeholderText + " " + "JBL";
                    } else if ((activity.rateIds[i] == 128) && (activity.rateLevels[i] == 4)) {
                        activity.placeholderText = activity.placeholderText + " " + "RBL";
                    } else if ((activity.rateIds[i] == 256) && (activity.rateLevels[i] == 1)) {
                        activity.placeholderText = activity.placeholderText + " " + "DBBL";
                    } else if ((activity.rateIds[i] == 256) && (activity.rateLevels[i] == 2)) {
                        activity.placeholderText = activity.placeholderText + " " + "mCash";
                    } else if ((activity.rateIds[i] == 256) && (activity.rateLevels[i] == 3)) {
                        activity.placeholderText = activity.placeholderText + " " + "UCash";
                    } else if ((activity.rateIds[i] == 256) && (activity.rateLevels[i] == 4)) {
                        activity.placeholderText = activity.placeholderText + " " + "MYCash";
                    } else if ((activity.rateIds[i] == 256) && (activity.rateLevels[i] == 5)) {
                        activity.placeholderText = activity.placeholderText + " " + "IFIC";
                    } else if ((activity.rateIds[i] == 256) && (activity.rateLevels[i] == 6)) {
                        activity.placeholderText = activity.placeholderText + " " + "OK";
                    } else {
                        activity.placeholderText = activity.placeholderText;
                    }

                    TextView rowServiceName = new TextView(activity);
                    rowServiceName.setText(activity.placeholderText);
                    rowServiceName.setTextColor(Color.BLACK);
                    rowServiceName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    rowServiceName.setTypeface(null, Typeface.BOLD);
                    rowServiceName.setPadding(10, 10, 5, 10);
                    activity.reportHeaderRow.addView(rowServiceName);

                    TextView prefixCode = new TextView(activity);
                    prefixCode.setText(activity.placeholderNote);
                    prefixCode.setTextColor(Color.BLACK);
                    prefixCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    prefixCode.setPadding(5, 10, 5, 10);
                    // Gravity 17 is Gravity.CENTER, centered both horizontally and vertically.
                    prefixCode.setGravity(Gravity.CENTER);
                    activity.reportHeaderRow.addView(prefixCode);

                    // The next three cells fill the Rate, Com.% and Char.% columns from
                    // rateOperators, rateAmounts and rateTimes at index i.
                    TextView operator = new TextView(activity);
                    operator.setText(activity.rateOperators[i]);
                    operator.setTextColor(Color.BLACK);
                    operator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    operator.setPadding(5, 10, 5, 10);
                    operator.setGravity(Gravity.CENTER);
                    activity.reportHeaderRow.addView(operator);

                    TextView amount = new TextView(activity);
                    amount.setText(activity.rateAmounts[i]);
                    amount.setTextColor(Color.BLACK);
                    amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    amount.setPadding(5, 10, 5, 10);
                    amount.setGravity(Gravity.CENTER);
                    activity.reportHeaderRow.addView(amount);

                    TextView reqTimetxt = new TextView(activity);
                    reqTimetxt.setText(activity.rateTimes[i]);
                    reqTimetxt.setTextColor(Color.BLACK);
                    reqTimetxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    reqTimetxt.setPadding(5, 10, 5, 10);
                    reqTimetxt.setGravity(Gravity.CENTER);
                    activity.reportHeaderRow.addView(reqTimetxt);

                    ImageView statustxt = new ImageView(activity);
                    // Any positive lock value shows the right icon; zero or negative shows wrong.
                    if (activity.rateLocks[i] > 0) {
                        statustxt.setImageResource(R.drawable.right);
                    } else {
                        statustxt.setImageResource(R.drawable.wrong);
                    }
                    statustxt.setPadding(5, 20, 10, 0);
                    activity.reportHeaderRow.addView(statustxt);
                    activity.reportTable.addView(activity.reportHeaderRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
                }

            } else if (status == 0) {
                // success 0 shows a time-out toast but, unlike the codes below, stays on this
                // screen.
                Toast
                        .makeText(activity.getApplicationContext(), " " + "Time Out. ", Toast.LENGTH_SHORT)
                        .show();

            } else {
                // Codes 2, 3 and any other value restart at FakeActivity in a new, cleared task;
                // only 3 has its own message.
                Intent i;
                if (status == 2) {
                    Toast
                            .makeText(activity.getApplicationContext(), " " + "Time Out. ", Toast.LENGTH_SHORT)
                            .show();
                    i = new Intent(activity, FakeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(i);
                } else if (status == 3) {
                    Toast
                            .makeText(activity.getApplicationContext(), " " + "Ops! Your IP was blocked! ",
                                    Toast.LENGTH_SHORT)
                            .show();
                    i = new Intent(activity, FakeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(i);
                } else {
                    Toast
                            .makeText(activity.getApplicationContext(), " " + "Time Out. ", Toast.LENGTH_SHORT)
                            .show();
                    i = new Intent(activity, FakeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(i);
                }
            }

        } catch (Exception e) {
            // Rows added before the exception stay in the table; the progress dialog was already
            // dismissed at the top.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
