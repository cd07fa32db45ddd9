/*
 * Click handler on EpinListManager's eCard tiles: it reads names and values at the tapped position
 * and starts EPinActivity with them as strServiceId and strServiceName.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

/**
 * Opens the eCard redeem screen for the tapped tile. names holds each eCard's type (the service
 * id) and values its title, at the same index.
 */
class ServiceItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final EpinListManager owner;

    ServiceItemClickListener(EpinListManager owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Both arrays must be at least as long as the list, or the lookup throws.
        Intent intent = new Intent(owner.activity, EPinActivity.class);
        intent.putExtra("strServiceId", owner.names[position]);
        intent.putExtra("strServiceName", owner.values[position]);
        owner.activity.startActivity(intent);
    }
}
