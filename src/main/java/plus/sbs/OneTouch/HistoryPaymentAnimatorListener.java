/*
 * Animator callback for HistoryPaymentActivity that swaps the action menu's icon as soon as an
 * animation starts.
 */
package plus.sbs.OneTouch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HistoryPaymentAnimatorListener extends AnimatorListenerAdapter {
    final HistoryPaymentActivity activity;

    HistoryPaymentAnimatorListener(HistoryPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // close is shown when actionMenu.isOpened() returns true, filter otherwise.
        activity.actionMenu.getMenuIconView().setImageResource(activity.actionMenu.isOpened() ? R.drawable.close : R.drawable.filter);
    }

}
