package plus.sbs.OneTouch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResellerFilterAnimatorListener extends AnimatorListenerAdapter{
    final ResellerPaymentHistoryActivity activity;

    ResellerFilterAnimatorListener(ResellerPaymentHistoryActivity resellerPaymentHistoryActivity) {
        this.activity = resellerPaymentHistoryActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Runs at animation start: shows the close icon while actionMenu.isOpened() is true and the
        // filter icon otherwise.
        activity.actionMenu.getMenuIconView().setImageResource(activity.actionMenu.isOpened() ? R.drawable.close : R.drawable.filter);
    }
}
