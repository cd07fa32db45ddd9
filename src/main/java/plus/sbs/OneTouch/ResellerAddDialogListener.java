/*
 * Dialog button handler for ResellerAddActivity that copies four text inputs into the activity's
 * fullName, mobile, email and note, then cancels the dialog.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;
import android.widget.EditText;

class ResellerAddDialogListener implements DialogInterface.OnClickListener {
    final ResellerAddActivity activity;
    final EditText firstInput;
    final EditText secondInput;
    final EditText thirdInput;
    final EditText fourthInput;

    /**
     * The inputs are taken in order: the first goes to fullName, the second to mobile, the third
     * to email and the fourth to note.
     */
    ResellerAddDialogListener(ResellerAddActivity resellerAddActivity, EditText editText, EditText editText2, EditText editText3, EditText editText4) {
        this.activity = resellerAddActivity;
        this.firstInput = editText;
        this.secondInput = editText2;
        this.thirdInput = editText3;
        this.fourthInput = editText4;
    }

    /**
     * The button index is ignored, so any button wired to this listener saves the values. Nothing
     * is validated or sent here.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.fullName = this.firstInput.getText().toString();
        this.activity.mobile = this.secondInput.getText().toString();
        this.activity.email = this.thirdInput.getText().toString();
        this.activity.note = this.fourthInput.getText().toString();
        dialogInterface.cancel();
    }

}
