/*
 * Array adapter that builds each grid cell from a layout resource and sets the item's getValue
 * text, a fixed icon and a fixed colour. The list passed in is held both by ArrayAdapter and in
 * items, so both refer to the same list.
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

/**
 * Grid cells for ReportMenu's report titles: each cell shows its title with the report icon, in
 * the history colour.
 */
public class ReportAdapter extends ArrayAdapter<TextHolder> {
    private Context context;
    private ArrayList<TextHolder> items = new ArrayList<TextHolder>();
    private int layoutResId;

    public ReportAdapter(Context context, int resourceId, ArrayList<TextHolder> items) {
        super(context, resourceId, items);
        this.layoutResId = resourceId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views skip inflation. Every part of the cell is set again below, so a reused
        // cell never keeps another item's title.
        if (convertView == null) {
            // context must be an Activity, or this cast throws ClassCastException.
            convertView = ((Activity) this.context).getLayoutInflater().inflate(this.layoutResId, parent, false);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.text1);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.image1);
        titleView.setText(this.items.get(position).getValue());
        // The colour is resolved through ContextCompat from the adapter's own context, for both
        // the title text and the icon background.
        titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.history_color));
        iconView.setImageResource(R.drawable.history_report);
        iconView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.history_color));
        return convertView;
    }
}
