/*
 * Array adapter for a grid of menu cells, each showing a GridLabelItem's value as its label with a
 * colour and icon chosen by that value. Three values are styled: "Add Reseller", "History" and
 * "Resellers". Cells are reused through convertView and inflated from the layout resource passed
 * to the constructor.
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

public class MenuAdapter extends ArrayAdapter<GridLabelItem> {
    /**
     * The label and icon views are fields rather than locals, so they refer to the cell most
     * recently handled by getView.
     */
    TextView labelView;
    private ArrayList<GridLabelItem> items = new ArrayList<GridLabelItem>();
    ImageView iconView;
    private Context context;
    private int layoutResource;

    /**
     * context must be an Activity, because getView casts it to get the layout inflater.
     */
    public MenuAdapter(Context context, int layoutResource, ArrayList<GridLabelItem> items) {
        super(context, layoutResource, items);

        this.layoutResource = layoutResource;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflation happens only for a new row; the views are looked up for every row, so a
            // recycled convertView is restyled as well.
            convertView = ((Activity)context).getLayoutInflater().inflate(layoutResource, parent, false);
        }

        labelView = (TextView)convertView.findViewById(R.id.text1);

        iconView = (ImageView)convertView.findViewById(R.id.image1);

        // A value matching none of the three checks below gets no label, colour or icon from this
        // method, so a reused cell keeps what it showed before.
        String status = items.get(position).getValue();

        if(status == "Add Reseller"){
            labelView.setText(status);
            labelView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.add_user_color));
            iconView.setImageResource(R.drawable.reseller_add);
        }

        if(status == "History"){
            labelView.setText(status);
            labelView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.history_color));
            iconView.setImageResource(R.drawable.history_desh);
        }


        if(status == "Resellers"){
            labelView.setText(status);
            labelView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.resellers_color));
            iconView.setImageResource(R.drawable.resellers);
        }


        return convertView;
    }

}
