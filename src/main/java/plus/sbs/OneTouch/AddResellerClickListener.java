/*
 * Opens ResellerAddActivity from the resellers screen and passes the user key under KEY_userKey.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class AddResellerClickListener implements View.OnClickListener {
    final ResellersActivity activity;

    AddResellerClickListener(ResellersActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        Intent nextIntent = new Intent(activity, ResellerAddActivity.class);
        // The key comes from the static ResellersActivity.userKey, so it holds whatever was last
        // assigned to that field.
        nextIntent.putExtra("KEY_userKey", ResellersActivity.userKey);
        activity.startActivity(nextIntent);
    }
}
