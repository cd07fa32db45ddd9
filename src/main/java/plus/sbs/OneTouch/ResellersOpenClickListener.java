/*
 * Click handler on the resellers screen that opens SecondActivity on a fresh task. It passes the
 * user key from the static field on ResellersActivity rather than from the instance.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class ResellersOpenClickListener implements View.OnClickListener
{
    final ResellersActivity activity;
    
    ResellersOpenClickListener(final ResellersActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", ResellersActivity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
