/*
 * Animator listener for the received history's floating action menu. It switches the menu icon
 * between the close and filter drawables.
 */
package plus.sbs.OneTouch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

class HistoryReceiveAnimatorListener extends AnimatorListenerAdapter {
    final HistoryReceiveActivity activity;

    HistoryReceiveAnimatorListener(HistoryReceiveActivity historyReceiveActivity) {
        activity = historyReceiveActivity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // isOpened is read when the animation starts, so the icon follows the state the menu
        // reports at that moment.
        ImageView imageView = activity.actionMenu.getMenuIconView();
        // The icon is swapped when the animation starts rather than when it ends, so the new icon
        // shows while the menu moves.
        imageView.setImageResource(activity.actionMenu.isOpened() ? R.drawable.close : R.drawable.filter);
    }
}
