/*
 * Volley success callback that fills ResellerRateEditActivity's rate table from a server reply. It
 * closes the progress dialog and adds a bold six-column header row. It then decrypts the reply
 * with AesCipher and parses it as JSON. When "success" is 1, each entry of "tariffs" is copied
 * into the activity's parallel arrays and drawn as one clickable row. Other codes show a toast,
 * and every code except 0 and 1 also starts FakeActivity in a cleared task. A decryption, parse or
 * missing-key error is shown as a toast instead.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import org.json.JSONArray;
import org.json.JSONObject;

class RateResponseHandler implements com.android.volley.Response.Listener<String> {
    /**
     * Owning activity whose table views, row fields and tariff arrays this handler reads and
     * overwrites directly, so they are state shared with the activity.
     */
    final ResellerRateEditActivity activity;

    RateResponseHandler(ResellerRateEditActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before anything else, so the dialog closes whatever the reply holds; the catch
        // block dismisses it a second time.
        this.activity.progressDialog.dismiss();
        // The header is built before the reply is inspected, so it is added even when success is
        // not 1 or decryption throws.
        this.activity.tariffTable = (TableLayout) this.activity.findViewById(R.id.table_rs_rate);
        this.activity.tariffTable.setBackgroundColor(Color.WHITE);
        // rowRate is replaced by a new header row on every response.
        this.activity.rowRate = new TableRow(this.activity);
        this.activity.rowRate.setBackgroundColor(this.activity.getResources().getColor(R.color.header_bg_color));
        this.activity.rowRate.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Six header cells line up with the six cells each data row adds: title, prefix, rate,
        // commission, charge and the enabled icon, which gets a blank label here.
        TextView header1 = new TextView(this.activity);
        header1.setText("Name");
        header1.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        header1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        // The first header cell has 10 left padding, the same as the title cell in each data row.
        header1.setPadding(10, 15, 5, 15);
        header1.setTypeface(null, Typeface.BOLD);
        this.activity.rowRate.addView(header1);
        TextView header2 = new TextView(this.activity);
        header2.setText("Prefix");
        header2.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        header2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        header2.setPadding(5, 15, 5, 15);
        header2.setTypeface(null, Typeface.BOLD);
        this.activity.rowRate.addView(header2);
        TextView header3 = new TextView(this.activity);
        header3.setText("Rate");
        header3.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        header3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        header3.setPadding(5, 15, 5, 15);
        header3.setTypeface(null, Typeface.BOLD);
        this.activity.rowRate.addView(header3);
        TextView header4 = new TextView(this.activity);
        header4.setText("Com.%");
        header4.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        header4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        header4.setPadding(5, 15, 5, 15);
        header4.setTypeface(null, Typeface.BOLD);
        this.activity.rowRate.addView(header4);
        TextView header5 = new TextView(this.activity);
        header5.setText("Char.%");
        header5.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        header5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        header5.setPadding(5, 15, 5, 15);
        header5.setTypeface(null, Typeface.BOLD);
        this.activity.rowRate.addView(header5);
        TextView header6 = new TextView(this.activity);
        header6.setText(" ");
        header6.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        header6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        header6.setPadding(5, 15, 10, 15);
        header6.setTypeface(null, Typeface.BOLD);
        this.activity.rowRate.addView(header6);
        // Inserts the header as the table's next row, before any tariff rows.
        this.activity.tariffTable.addView(this.activity.rowRate, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
        try {
            AesCipher encryptor = new AesCipher();
            String res = new String(encryptor.decrypt(response));
            JSONObject jObject = new JSONObject(res);
            // Status code: 1 means tariffs follow, 0 means no rates, 2 and 3 have their own
            // messages, and any other value is handled like 2.
            int jos = jObject.getInt("success");
            int number;
            String subtitle;
            if (jos == 1) {
                JSONArray jas = jObject.getJSONArray("tariffs");
                // Nine parallel arrays are sized to the tariff count and indexed by tariff
                // position.
                this.activity.serviceIds = new int[jas.length()];
                this.activity.types = new int[jas.length()];
                this.activity.enabledFlags = new int[jas.length()];
                this.activity.tariffIds = new String[jas.length()];
                this.activity.titles = new String[jas.length()];
                this.activity.prefixes = new String[jas.length()];
                this.activity.rateValues = new String[jas.length()];
                this.activity.commissionValues = new String[jas.length()];
                this.activity.chargeValues = new String[jas.length()];
                // Each pass fills index i of every array first and then draws one row from those
                // same slots.
                for (int i = 0; i < jas.length(); i++) {
                    JSONObject jo = jas.getJSONObject(i);
                    this.activity.serviceIds[i] = jo.getInt("service_id");
                    this.activity.types[i] = jo.getInt("type");
                    this.activity.enabledFlags[i] = jo.getInt("enable");
                    this.activity.tariffIds[i] = jo.getString("id");
                    this.activity.titles[i] = jo.getString("title");
                    this.activity.prefixes[i] = jo.getString("prefix");
                    this.activity.rateValues[i] = jo.getString("rate");
                    this.activity.commissionValues[i] = jo.getString("commision");
                    this.activity.chargeValues[i] = jo.getString("charge");
                    // rateTable is looked up by the same id as tariffTable, so the tariff rows go
                    // into the same TableLayout, directly under the header.
                    this.activity.rateTable = (TableLayout) this.activity.findViewById(R.id.table_rs_rate);
                    this.activity.rateTable.setBackgroundColor(Color.WHITE);
                    // rowCharge is replaced on every pass, so after the loop the field holds only
                    // the last row drawn.
                    this.activity.rowCharge = new TableRow(this.activity);
                    this.activity.rowCharge.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    // Rows alternate backgrounds by index: i = 0 is white, i = 1 takes
                    // odd_row_color, i = 2 is white again.
                    if (i % 2 != 0) {
                        this.activity.rowCharge.setBackgroundColor(this.activity.getResources().getColor(R.color.odd_row_color));
                    } else {
                        this.activity.rowCharge.setBackgroundColor(Color.WHITE);
                    }
                    String loopId = this.activity.tariffIds[i];
                    String subtitle2 = this.activity.titles[i];
                    String prefix = this.activity.prefixes[i];
                    String rate = this.activity.rateValues[i];
                    String commision = this.activity.commissionValues[i];
                    String charge = this.activity.chargeValues[i];
                    // The enable flag decides only the icon in the row's last cell.
                    int checkCharge = this.activity.enabledFlags[i];
                    number = this.activity.serviceIds[i];
                    int opId = this.activity.types[i];
                    // Append a label for the service/type combination
                    if (number == 8 && opId == 1) {
                    	subtitle = subtitle2 + " prepaid";
                        // Only this branch writes the suffixed title back into titles[i]. Every
                        // other branch changes just the displayed text. For example, service 8
                        // with type 2 and title "X" shows "X postpaid", but titles[i] stays "X".
                        this.activity.titles[i] = subtitle;
                        subtitle2 = subtitle;
                    } else if (number == 8 && opId == 2) {
                    	subtitle2 = subtitle2 + " postpaid";
                    } else if (number == 32 && opId == 1) {
                    	subtitle2 = subtitle2 + " cashin";
                    } else if (number == 32 && opId == 2) {
                    	subtitle2 = subtitle2 + " cashout";
                    } else if (number == 64 && opId == 1) {
                    	subtitle2 = subtitle2 + " cashin";
                    } else if (number == 64 && opId == 2) {
                    	subtitle2 = subtitle2 + " cashout";
                    } else if (number == 128 && opId == 1) {
                    	subtitle2 = subtitle2 + " FSIBL";
                    } else if (number == 128 && opId == 2) {
                    	subtitle2 = subtitle2 + " BCBL";
                    } else if (number == 128 && opId == 3) {
                    	subtitle2 = subtitle2 + " JBL";
                    } else if (number == 128 && opId == 4) {
                    	subtitle2 = subtitle2 + " RBL";
                    } else if (number == 256 && opId == 1) {
                    	subtitle2 = subtitle2 + " DBBL";
                    } else if (number == 256 && opId == 2) {
                    	subtitle2 = subtitle2 + " mCash";
                    } else if (number == 256 && opId == 3) {
                    	subtitle2 = subtitle2 + " UCash";
                    } else if (number == 256 && opId == 4) {
                    	subtitle2 = subtitle2 + " MYCash";
                    } else if (number == 256 && opId == 5) {
                    	subtitle2 = subtitle2 + " IFIC";
                    } else if (number == 256 && opId == 6) {
                    	subtitle2 = subtitle2 + " OK";
                    }
                    // The title cell is bold with its own text color and left-aligned. The four
                    // value cells after it are black and centered.
                    TextView titleView = new TextView(this.activity);
                    titleView.setText(subtitle2);
                    titleView.setTextColor(Color.parseColor("#0D47A1"));
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                    titleView.setTypeface(null, Typeface.BOLD);
                    titleView.setPadding(10, 15, 5, 15);
                    this.activity.rowCharge.addView(titleView);
                    TextView prefixView = new TextView(this.activity);
                    prefixView.setText(prefix);
                    prefixView.setTextColor(Color.BLACK);
                    prefixView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                    prefixView.setPadding(5, 15, 5, 15);
                    prefixView.setGravity(Gravity.CENTER);
                    this.activity.rowCharge.addView(prefixView);
                    TextView rateView = new TextView(this.activity);
                    rateView.setText(rate);
                    rateView.setTextColor(Color.BLACK);
                    rateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                    rateView.setPadding(5, 15, 5, 15);
                    rateView.setGravity(Gravity.CENTER);
                    this.activity.rowCharge.addView(rateView);
                    TextView commissionView = new TextView(this.activity);
                    commissionView.setText(commision);
                    commissionView.setTextColor(Color.BLACK);
                    commissionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                    commissionView.setPadding(5, 15, 5, 15);
                    commissionView.setGravity(Gravity.CENTER);
                    this.activity.rowCharge.addView(commissionView);
                    TextView chargeView = new TextView(this.activity);
                    chargeView.setText(charge);
                    chargeView.setTextColor(Color.BLACK);
                    chargeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                    chargeView.setPadding(5, 15, 5, 15);
                    chargeView.setGravity(Gravity.CENTER);
                    this.activity.rowCharge.addView(chargeView);
                    ImageView image = new ImageView(this.activity);
                    // An enable value above 0 shows the right drawable. Zero or a negative value
                    // shows the wrong drawable.
                    if (checkCharge > 0) {
                        image.setImageResource(R.drawable.right);
                    } else {
                        image.setImageResource(R.drawable.wrong);
                    }
                    // The icon's top padding is 25, not 15 like the text cells.
                    image.setPadding(5, 25, 15, 0);
                    this.activity.rowCharge.addView(image);
                    this.activity.rateTable.addView(this.activity.rowCharge, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
                    // Each row gets its own listener, built with this handler rather than with the
                    // row or its index i. It is attached after the row is already in the table.
                    this.activity.rowCharge.setOnClickListener(new RateItemClickListener(this));
                }
            } else if (jos == 0) {
                // Status 0 adds no rows, so the table shows only the header.
                Toast.makeText(this.activity.getApplicationContext(), "You Have No Rate . ", Toast.LENGTH_SHORT).show();
            } else if (jos == 2) {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so
                // back navigation cannot return to this screen.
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
        } catch (Exception e) {
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
