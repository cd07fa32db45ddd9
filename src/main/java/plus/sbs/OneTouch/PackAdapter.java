/*
 * The list passed in is used directly, not copied, so the caller's later changes appear after
 * notifyDataSetChanged.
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
 * Lists the packs of one operator: each tile shows the pack amount with its description below.
 */
public class PackAdapter extends RecyclerView.Adapter<PackAdapter.PackViewHolder> {

    private Context context;
    /**
     * The empty list set here is replaced by the constructor's argument, which may be null;
     * getItemCount handles that case.
     */
    private ArrayList<AmountItem> packs = new ArrayList<AmountItem>();

    public PackAdapter(Context context, ArrayList<AmountItem> packs) {
        this.context = context;
        this.packs = packs;
    }

    @Override
    public PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView adds the view itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_row_pack, parent, false);
        return new PackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PackViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so get stays within the list.
        AmountItem item = packs.get(position);
        holder.packAmount.setText(item.getAmount());
        holder.packDescription.setText(item.getDescription());
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the grid shows nothing instead of failing.
        return packs != null ? packs.size() : 0;
    }

    public class PackViewHolder extends RecyclerView.ViewHolder {

        public TextView packAmount;
        public TextView packDescription;

        public PackViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder and reused on every bind.
            packAmount = (TextView) view.findViewById(R.id.pack_amount);
            packDescription = (TextView) view.findViewById(R.id.pack_description);
        }
    }
}
