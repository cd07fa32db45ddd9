/*
 * Turns a tap on a service tile into an Intent for the matching request screen. It uses the
 * ItemListLoader arrays at the tapped position and the userKey given at construction. The country
 * id is checked first, then the service id. A tile whose flag is not positive only gets a toast.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Tile click in the service bar of ItemListLoader. Same routing as the dashboard tiles
 * (DashboardServiceItemClickListener), reading the loader's parallel arrays by position: typeArray is the
 * enabled flag, idArray the service id, valueArray the country id and nameArray the title.
 */
class ServiceBarItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    /**
     * Holds the arrays, all indexed by adapter position, and the activity that starts the screens.
     */
    final ItemListLoader loader;
    final String userKey;

    ServiceBarItemClickListener(ItemListLoader itemListLoader, String userKey) {
        this.loader = itemListLoader;
        this.userKey = userKey;
    }

    @Override
    public void onItemClick(View childView, int position) {
        // A flag of 0 or below means the tile is disabled and skips to the toast at the end; for
        // example, typeArray[3] == 0 shows "<name> is disabled.".
        if (loader.typeArray[position] > 0) {
            String itemName = loader.nameArray[position];
            int itemId = loader.idArray[position];
            int itemExtra = loader.valueArray[position];

            Intent intent;
            // Country id 50 opens NewRequestFlActivity and receives only the three common extras
            // set after the branches, unlike other positive country ids.
            if (itemExtra == 50) {
                intent = new Intent(loader.activity, NewRequestFlActivity.class);
            } else if (itemExtra > 0) {
                intent = new Intent(loader.activity, NewRequestInterFlActivity2.class);
                intent.putExtra("KEY_userKey", userKey);
                intent.putExtra("KEY_serviceId", itemId);
                intent.putExtra("KEY_serviceName", itemName);
                // The country id is sent as a String while the service id stays an int, and the
                // title fills both name extras; for example, valueArray 7 with idArray 8 gives
                // KEY_countryId "7".
                intent.putExtra("KEY_countryId", String.valueOf(itemExtra));
                intent.putExtra("KEY_countryName", itemName);
                loader.activity.startActivity(intent);
                return;
            } else {
                if (itemId == 1) {
                    intent = new Intent(loader.activity, NewRequestSmsActivity.class);
                } else if (itemId == 2) {
                    intent = new Intent(loader.activity, NewRequestCardActivity.class);
                } else if (itemId == 4) {
                    intent = new Intent(loader.activity, NewRequestBillPayActivity.class);
                } else if (itemId == 8 && !"Package".equals(itemName)) {
                    intent = new Intent(loader.activity, NewRequestInterFlActivity1.class);
                } else if (itemId == 8) {
                    intent = new Intent(loader.activity, NewRequestForPackActivity1.class);
                } else {
                    // Any other service id with no country falls back to NewRequestFlActivity.
                    intent = new Intent(loader.activity, NewRequestFlActivity.class);
                }
            }
            intent.putExtra("KEY_userKey", userKey);
            intent.putExtra("KEY_serviceId", itemId);
            intent.putExtra("KEY_serviceName", itemName);
            loader.activity.startActivity(intent);
            return;
        }
        Toast.makeText(loader.activity.getApplicationContext(), loader.nameArray[position] + " is disabled.", Toast.LENGTH_SHORT).show();
    }
}
