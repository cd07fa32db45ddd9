/*
 * Turns a tap on a dashboard service tile into the request screen for that service. The tapped
 * position indexes SecondActivity's parallel item arrays. The flag decides whether the tile is
 * enabled, a positive extra picks the country or plain screen, and otherwise the service id picks
 * the screen. Every screen launched gets the user key, the service id and the service name.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class DashboardServiceItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final SecondActivity activity;

    DashboardServiceItemClickListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onItemClick(View childView, int position) {
        // itemFlags, itemNames, itemIds and itemExtras are read as parallel arrays by position. A
        // flag of 0 or less means disabled.
        if (activity.itemFlags[position] > 0) {
            // position must be valid for all four arrays; if one array is shorter, this throws
            // ArrayIndexOutOfBoundsException.
            String itemName = activity.itemNames[position];
            int itemId = activity.itemIds[position];
            int itemExtra = activity.itemExtras[position];

            Intent intent;
            // An extra of 50 opens the plain request screen with no country. Any other positive
            // extra is a country id.
            if (itemExtra == 50) {
                // This screen falls through to the shared extras below, so it gets only the key,
                // id and name, with no country.
                intent = new Intent(activity, NewRequestFlActivity.class);
            } else if (itemExtra > 0) {
                // The country branch passes its own extras, including the id as a string and the
                // item name as country name, and returns before the common extras.
                intent = new Intent(activity, NewRequestInterFlActivity2.class);
                intent.putExtra("KEY_userKey", activity.userKey);
                intent.putExtra("KEY_serviceId", itemId);
                intent.putExtra("KEY_serviceName", itemName);
                intent.putExtra("KEY_countryId", String.valueOf(itemExtra));
                intent.putExtra("KEY_countryName", itemName);
                activity.startActivity(intent);
                return;
            } else {
                // With no extra, itemId picks the screen. Id 8 splits on the name "Package";
                // unlisted ids fall back to the plain request screen.
                if (itemId == 1) {
                    intent = new Intent(activity, NewRequestSmsActivity.class);
                } else if (itemId == 2) {
                    intent = new Intent(activity, NewRequestCardActivity.class);
                } else if (itemId == 4) {
                    intent = new Intent(activity, NewRequestBillPayActivity.class);
                } else if (itemId == 8 && !"Package".equals(itemName)) {
                    // Both id-8 tests compare the name exactly, so a name of "package" in lower
                    // case goes to NewRequestInterFlActivity1.
                    intent = new Intent(activity, NewRequestInterFlActivity1.class);
                } else if (itemId == 8 && "Package".equals(itemName)) {
                    intent = new Intent(activity, NewRequestForPackActivity1.class);
                } else {
                    intent = new Intent(activity, NewRequestFlActivity.class);
                }
            }
            // These extras serve the extra-50 branch and the service-id branches; the country
            // branch has already returned.
            intent.putExtra("KEY_userKey", activity.userKey);
            intent.putExtra("KEY_serviceId", itemId);
            intent.putExtra("KEY_serviceName", itemName);
            activity.startActivity(intent);
            return;
        }
        // Reached only when the flag is 0 or less. The toast uses the application context and
        // names the tile.
        Toast.makeText(activity.getApplicationContext(), activity.itemNames[position] + " is disabled.", Toast.LENGTH_SHORT).show();
    }
}
