/*
 * When a pack row is tapped, stores its amount in the activity and opens a non-cancelable dialog
 * with the operator, amount, description and a number field. The field, its layout and the dialog
 * are stored on the activity, so the text watcher and the other listeners can reach them.
 */
package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class PackItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final NewRequestForPackActivity2 activity;

    PackItemClickListener(NewRequestForPackActivity2 _arg) {
        activity = _arg;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes amountValues and amountDescriptions, so both arrays must follow the
        // list's row order.
        activity.amount = activity.amountValues[position];
        String desc = activity.amountDescriptions[position];
        View dlogView = activity.getLayoutInflater().inflate(R.layout.dialog_number_pack, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dlogView);
        dialogBuilder.setCancelable(false);
        TextView name = dlogView.findViewById(R.id.opt_name);
        name.setText(activity.operatorName + " > Amount: " + activity.amount);
        TextView description = dlogView.findViewById(R.id.desc);
        description.setText(desc);
        activity.numberInputLayout = dlogView.findViewById(R.id.input_layout_number);
        activity.numberEditText = dlogView.findViewById(R.id.et_number);
        activity.numberEditText.addTextChangedListener(activity.new NumberTextWatcher(activity.numberEditText));
        // Accepts digits only, with no sign and no decimal point.
        activity.numberEditText.setKeyListener(DigitsKeyListener.getInstance(false, false));
        activity.numberEditText.setOnEditorActionListener(new PackRateEditorListener(this));
        dialogBuilder.setNegativeButton("Cancel", new PackDialogClickListener(this));
        dialogBuilder.setPositiveButton("Ok", new DialogNoOpListener(this));
        activity.alertDialog = dialogBuilder.create();
        activity.alertDialog.show();
        // getButton returns the button only after show(). Setting its click listener directly
        // replaces the builder's handler, so the dialog no longer dismisses itself when Ok is
        // pressed.
        final Button positiveButton = activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new PackRateClickListener(this));
    }
}
