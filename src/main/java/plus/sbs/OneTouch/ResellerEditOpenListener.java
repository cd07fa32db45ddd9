package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

/**
 * Home button of the reseller edit screen: opens SecondActivity with the user key and clears the
 * back stack.
 */
class ResellerEditOpenListener implements View.OnClickListener {
    final ResellerEditActivity activity;

    ResellerEditOpenListener(ResellerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
