/*
 * Item-click handler for SecondActivity's menu list: it routes positions 0 to 2 to other screens,
 * passing the user key. It checks connectivity and permission first.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class SecondActivityItemClickListener implements AdapterView.OnItemClickListener {
    final SecondActivity activity;

    SecondActivityItemClickListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        Toast toast;
        // isOnline is read as already stored on the activity; when it is false, every position
        // only shows "No Internet Connection.".
        if (activity.isOnline) {
            if (position == 0) {
                // Position 0 opens ResellerAddActivity only for userType above 1; userType 1 or
                // lower gets a permission toast.
                if (activity.userType > 1) {
                    intent = new Intent(activity, ResellerAddActivity.class);
                    intent.putExtra("KEY_userKey", activity.userKey);
                    activity.startActivity(intent);
                } else {
                    toast = Toast.makeText(activity.getApplicationContext(), "You have no permission.", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            // Position 1 opens HistoryFlexiActivity for every user type; positions above 2 match
            // no branch and do nothing.
            if (position == 1) {
                intent = new Intent(activity, HistoryFlexiActivity.class);
                intent.putExtra("KEY_userKey", activity.userKey);
                activity.startActivity(intent);
            }
            // Position 2 applies the same userType check as position 0 before it opens
            // ResellersActivity.
            if (position == 2) {
                if (activity.userType > 1) {
                    intent = new Intent(activity, ResellersActivity.class);
                    intent.putExtra("KEY_userKey", activity.userKey);
                    activity.startActivity(intent);
                } else {
                    toast = Toast.makeText(activity.getApplicationContext(), "You have no permission.", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        } else {
            toast = Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
