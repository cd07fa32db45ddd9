/*
 * Country list click handler that opens NewRequestInterFlActivity2 with the user key, service id
 * and service name carried over, plus the chosen country's id and name.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class NewRequestInterFlItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final NewRequestInterFlActivity1 activity;

    NewRequestInterFlItemClickListener(NewRequestInterFlActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, final int position) {
        // The position indexes the arrays filled by the country response listener, so the adapter
        // must show the same items in the same order.
        final String clickedCountryNameId = activity.countryNames[position];
        final String clickedCountryName = activity.countryCodes[position];
        final Intent receiver = new Intent(activity, NewRequestInterFlActivity2.class);
        receiver.putExtra("KEY_userKey", activity.userKey);
        receiver.putExtra("KEY_serviceId", activity.serviceId);
        receiver.putExtra("KEY_serviceName", activity.serviceName);
        receiver.putExtra("KEY_countryId", clickedCountryNameId);
        receiver.putExtra("KEY_countryName", clickedCountryName);
        activity.startActivity(receiver);
    }
}
