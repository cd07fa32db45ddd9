/*
 * Passes the user key, service id and service name forward unchanged and adds the operator chosen
 * by grid position.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

/**
 * Opens the pack amount screen for the tapped operator. packageNames holds each operator's id and
 * packageCodes its name, at the same index.
 */
class PackOperatorItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final NewRequestForPackActivity1 activity;

    PackOperatorItemClickListener(NewRequestForPackActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, NewRequestForPackActivity2.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_serviceId", activity.serviceId);
        intent.putExtra("KEY_serviceName", activity.serviceName);
        // The arrays are indexed by grid position, so they must be filled in the same order as the
        // grid's items.
        intent.putExtra("KEY_operatorId", activity.packageNames[position]);
        intent.putExtra("KEY_operatorName", activity.packageCodes[position]);
        activity.startActivity(intent);
    }
}
