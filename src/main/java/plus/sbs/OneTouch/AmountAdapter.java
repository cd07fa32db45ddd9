/*
 * RecyclerView adapter that shows each GridLabelItem's value in its own tile. It uses the caller's
 * list directly, so changes to that list appear after a notify.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the preset amounts of an international operator, plus the closing "Custom" entry, one
 * label per tile.
 */
public class AmountAdapter extends RecyclerView.Adapter<AmountAdapter.AmountViewHolder> {

    private Context context;
    /**
     * The constructor replaces this initial list with the caller's, which may be null.
     */
    private ArrayList<GridLabelItem> amounts = new ArrayList<GridLabelItem>();

    public AmountAdapter(Context context, ArrayList<GridLabelItem> amounts) {
        this.context = context;
        this.amounts = amounts;
    }

    @Override
    public AmountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_row_amount, parent, false);
        return new AmountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AmountViewHolder holder, int position) {
        holder.amountValue.setText(amounts.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        // A null list gives no tiles instead of failing.
        return amounts != null ? amounts.size() : 0;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class AmountViewHolder extends RecyclerView.ViewHolder {

        public TextView amountValue;

        public AmountViewHolder(View view) {
            super(view);
            // Looked up once per inflated view and reused on every rebind.
            amountValue = (TextView) view.findViewById(R.id.amount_value);
        }
    }
}
