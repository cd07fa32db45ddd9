/*
 * On any focus change, gained or lost, posts a ShowKeyboardRunnable to the owner's passInput so it
 * runs after the current event.
 */
package plus.sbs.OneTouch;

import android.view.View;

class ProfileFocusListener implements View.OnFocusChangeListener {
    final ProfileActivity owner;

    ProfileFocusListener(ProfileActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        owner.passInput.post(new ShowKeyboardRunnable(this));
    }
}
