/*
 * Opens the next step of the request flow when an operator row is tapped. The tapped position
 * indexes three parallel arrays on the activity. Those values go, with the user, service and
 * country extras, to NewRequestInterFlActivity3.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class OperatorSelectListener implements RecyclerItemClickListener.OnItemClickListener {
    final NewRequestInterFlActivity2 activity;

    OperatorSelectListener(NewRequestInterFlActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // All three arrays need an entry at every position the list can report, or indexing
        // throws.
        String operatorCode = activity.operatorNames[position];
        String operatorName = activity.operatorCodes[position];
        String productId = activity.operatorExtras[position];
        Intent intent3 = new Intent(activity, NewRequestInterFlActivity3.class);
        intent3.putExtra("KEY_userKey", activity.userKey);
        intent3.putExtra("KEY_serviceId", activity.serviceId);
        intent3.putExtra("KEY_serviceName", activity.serviceName);
        intent3.putExtra("KEY_countryId", activity.countryId);
        intent3.putExtra("KEY_countryName", activity.countryName);
        intent3.putExtra("KEY_operatorCode", operatorCode);
        intent3.putExtra("KEY_operatorName", operatorName);
        intent3.putExtra("KEY_pId", productId);
        activity.startActivity(intent3);
    }
}
