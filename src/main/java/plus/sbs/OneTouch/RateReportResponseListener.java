/*
 * Turns the encrypted rate-report reply into the report screen's table and summary figures. The
 * reply is decrypted with AesCipher and parsed as JSON. Success code 1 fills the activity's totals
 * and per-row arrays, adds one three-column row per report entry (service title from the session
 * database, amount, cost), and writes the derived totals to their views. Any other nonzero code
 * shows a toast and restarts the task at FakeActivity, while code 0 does nothing beyond closing
 * the dialog. Any exception while decrypting, parsing or building the table closes the dialog and
 * toasts the exception text.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

class RateReportResponseListener implements com.android.volley.Response.Listener<String>{

	final ReportThirtyDayActivity activity;

	RateReportResponseListener(ReportThirtyDayActivity reportThirtyDayActivity) {
		this.activity = reportThirtyDayActivity;
	}

	@Override
	public void onResponse(String response) {
		activity.progressDialog.dismiss();
		try {
			AesCipher decryptOrEncrypt = new AesCipher();
			byte[] decryptedData = decryptOrEncrypt.decrypt(response);
			// The decrypted bytes are turned into text with the platform default charset.
			String decryptedString = new String(decryptedData);
			JSONObject jsonObj = new JSONObject(decryptedString);
			int success = jsonObj.getInt("success");
			Intent i;
			if(success == 1){
				// Each of these keys must be present and numeric; otherwise getInt throws
				// JSONException and control jumps to the catch block.
				activity.totalReceive = jsonObj.getInt("transfer");
				activity.totalReturn = jsonObj.getInt("return");
				activity.cashBalance = jsonObj.getInt("balance");
				JSONArray jsonArr = jsonObj.getJSONArray("report");
				if (!jsonArr.equals(null)) {
					// The three arrays are sized to the report length and filled in step, so index
					// j refers to the same entry in each.
					activity.serviceIds = new int[jsonArr.length()];
					activity.rowAmounts = new int[jsonArr.length()];
					activity.rowCosts = new int[jsonArr.length()];
					for (int j = 0; j < jsonArr.length(); j++) {
						JSONObject jsonPin = jsonArr.getJSONObject(j);
						activity.serviceIds[j] = jsonPin.getInt("service_id");
						activity.rowAmounts[j] = jsonPin.getInt("amount");
						activity.rowCosts[j] = jsonPin.getInt("cost");
						// totalCost is only ever added to in this method, so it builds on whatever
						// value the activity already held; starting from 0 with costs 10 and 25,
						// it ends at 35.
						activity.totalCost = activity.totalCost + activity.rowCosts[j];
						// Cleared first, so a service id with no title row shows an empty cell
						// instead of the previous row's title.
						activity.serviceName = "";
						Cursor countCursor = activity.sessionManager.queryServiceTitles(
								String.valueOf(activity.serviceIds[j]));
						if (countCursor.getCount() > 0) {
							// If several rows match, the first column of the last row wins.
							while (countCursor.moveToNext()) {
								activity.serviceName = countCursor.getString(0);
							}
						}
						countCursor.close();
						FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.WRAP_CONTENT);
						TableRow row = new TableRow(activity);
						row.setLayoutParams(lp);
						// shade every second row
						if (j % 2 != 0)
							row.setBackgroundColor(activity.getResources().getColor(
									R.color.odd_row_color));
						else
							row.setBackgroundColor(Color.WHITE);
						// The cells are service name, amount and cost in that order; the two
						// numbers are right-aligned.
						TextView textView2 = new TextView(activity);
						textView2.setText(String.valueOf(activity.serviceName));
						textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						textView2.setPadding(10, 5, 10, 5);
						row.addView(textView2);
						TextView textView3 = new TextView(activity);
						textView3.setText(String.valueOf(activity.rowAmounts[j]));
						textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						textView3.setPadding(10, 5, 10, 5);
						textView3.setGravity(Gravity.RIGHT);
						row.addView(textView3);
						TextView textView4 = new TextView(activity);
						textView4.setText(String.valueOf(activity.rowCosts[j]));
						textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						textView4.setPadding(10, 5, 10, 5);
						textView4.setGravity(Gravity.RIGHT);
						row.addView(textView4);
						// FILL_PARENT is the older name for MATCH_PARENT.
						activity.totalReportTable.addView(row,
								new TableLayout.LayoutParams(
										ViewGroup.LayoutParams.FILL_PARENT,
										ViewGroup.LayoutParams.FILL_PARENT));
					}
				}
				// With transfer 500, return 50, balance 200 and costs summing to 300, total
				// becomes 300 + 200 = 500 and balance becomes 500 - 50 = 450.
				activity.total = activity.totalCost + activity.cashBalance;
				activity.balance = activity.totalReceive - activity.totalReturn;
				activity.totalCostView.setText(String.valueOf(activity.totalCost));
				activity.cashBalanceView.setText(String.valueOf(activity.cashBalance));
				activity.totalView.setText(String.valueOf(activity.total));
				activity.totalReceiveView.setText(String.valueOf(activity.totalReceive));
				activity.totalReturnView.setText(String.valueOf(activity.totalReturn));
				activity.balanceView.setText(String.valueOf(activity.balance));
			}else if(success != 0){
				if (success == 2) {
					Toast.makeText(activity.getApplicationContext(),
							" Time Out. ",
							Toast.LENGTH_SHORT).show();
					i = new Intent(activity, FakeActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(i);
				} else if (success == 3) {
					Toast.makeText(activity.getApplicationContext(),
							" Ops! Your IP was blocked! ",
							Toast.LENGTH_SHORT).show();
					i = new Intent(activity, FakeActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(i);
				} else {
					Toast.makeText(activity.getApplicationContext(),
							" Time Out. ",
							Toast.LENGTH_SHORT).show();
					i = new Intent(activity, FakeActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(i);
				}
			}
		} catch (Exception e) {
			// Any rows added before the failure stay in the table.
			activity.progressDialog.dismiss();
			Toast.makeText(activity.getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}

}
