/*
 * View click handler built by DetailsResponseListener. Each click dismisses only the dialog given
 * to the constructor.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that closes the recharge details dialog it was built with.
 */
class HistoryFlexiDetailsDismissListener implements View.OnClickListener {

    final DetailsResponseListener detailsResponseListener;
    final Dialog dialog;

    HistoryFlexiDetailsDismissListener(DetailsResponseListener detailsResponseListener, Dialog dialog) {
        this.detailsResponseListener = detailsResponseListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
