/*
 * Click handler on the account screen that opens SecondActivity with the activity's userKey. The
 * new-task and clear-task flags start it on a fresh task, so the account screen is not left behind
 * it.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class AccountInfoOpenClickListener implements View.OnClickListener
{
    final AccountInfoActivity activity;
    
    AccountInfoOpenClickListener(final AccountInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", this.activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
