/*
 * Click listener that closes the Dialog passed to its constructor whenever the view it is attached
 * to is clicked.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener  implements View.OnClickListener{

    final CardDetailsResponseListener cardDetailsResponseListener;
    final Dialog dialog;


    DialogDismissListener(CardDetailsResponseListener cardDetailsResponseListener, Dialog dialog) {

        this.cardDetailsResponseListener = cardDetailsResponseListener;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {

        dialog.dismiss();

    }

}
