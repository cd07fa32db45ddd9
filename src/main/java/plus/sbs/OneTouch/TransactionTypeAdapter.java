/*
 * ArrayAdapter for the transaction-type menu that draws each HistoryMenuItem as a row of a title
 * and an icon. getView reuses a recycled row when one is given, or inflates the layout passed to
 * the constructor. It then sets the title, the text colour, the icon and the icon background from
 * the item's value. Six values are handled: History, SMS, Prepaid, BillPay, Payment and Receive,
 * each with its own colour and drawable. Payment and Receive share one icon and differ only in
 * colour.
 */
package plus.sbs.OneTouch;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TransactionTypeAdapter extends ArrayAdapter<HistoryMenuItem> {
    /**
     * Must be an Activity, because getView casts it to reach the layout inflater; any other
     * Context throws ClassCastException.
     */
    private Context context;
    private ArrayList<HistoryMenuItem> items = new ArrayList();
    private int layoutResId;
    /**
     * These hold the views of the row most recently bound, not of any one position.
     */
    TextView titleView;
    ImageView iconView;

    public TransactionTypeAdapter(Context context, int resourceId, ArrayList<HistoryMenuItem> items) {
        super(context, resourceId, items);
        this.layoutResId = resourceId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without attaching to the parent, since the ListView attaches the returned
            // row itself.
            convertView = ((Activity) this.context).getLayoutInflater().inflate(this.layoutResId, parent, false);
        }
        // The views are looked up on every call, whether the row is new or recycled.
        this.titleView = (TextView) convertView.findViewById(R.id.text1);
        this.iconView = (ImageView) convertView.findViewById(R.id.image1);
        String rowString = this.items.get(position).getValue();
        // The six branches differ only in colour resource and drawable; the same colour is used
        // for the text and for the icon background.
        if (rowString == "History") {
            this.titleView.setText(rowString);
            this.titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.history_color));
            this.iconView.setImageResource(R.drawable.history_report);
            this.iconView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.history_color));
        } else if (rowString == "SMS") {
            this.titleView.setText(rowString);
            this.titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.sms_color));
            this.iconView.setImageResource(R.drawable.sms);
            this.iconView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.sms_color));
        } else if (rowString == "Prepaid") {
            this.titleView.setText(rowString);
            this.titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.prepaidcard_color));
            this.iconView.setImageResource(R.drawable.buycard);
            this.iconView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.prepaidcard_color));
        } else if (rowString == "BillPay") {
            this.titleView.setText(rowString);
            this.titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.billpay_color));
            this.iconView.setImageResource(R.drawable.billpay);
            this.iconView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.billpay_color));
        } else if (rowString == "Payment") {
            this.titleView.setText(rowString);
            this.titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.payment_color));
            // Payment and Receive show the same payreceive drawable and differ only in colour.
            this.iconView.setImageResource(R.drawable.payreceive);
            this.iconView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.payment_color));
        } else if (rowString == "Receive") {
            this.titleView.setText(rowString);
            this.titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.received_color));
            this.iconView.setImageResource(R.drawable.payreceive);
            this.iconView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.received_color));
        }
        return convertView;
    }
}
