/*
 * Click handler that starts the login attempt by calling MainActivity.attemptLogin.
 */
package plus.sbs.OneTouch;

import android.view.View;

class MainActivityClickListener implements View.OnClickListener {
final MainActivity activity;

    MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.attemptLogin();
    }
}
