package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

class FindByNumberClickListener implements View.OnClickListener{

    HistoryFlexiActivity activity;

    FindByNumberClickListener(HistoryFlexiActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_history_number, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        // The input and the dialog are kept on the activity so they outlive this method.
        activity.numberInput = dialogView.findViewById(R.id.et_number);
        activity.numberInput.addTextChangedListener(activity.new NumberTextWatcher(activity.numberInput));
        // Digits only: no sign and no decimal point.
        activity.numberInput.setKeyListener(DigitsKeyListener.getInstance(false, false));
        TextView opt_name = dialogView.findViewById(R.id.opt_name);
        opt_name.setText("Find By Number");
        activity.numberInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        dialogBuilder.setNegativeButton("Cancel", new HistoryFlexiNumberCancelListener(this));
        dialogBuilder.setPositiveButton("Ok", new HistoryFlexiNumberNoOpListener(this));
        activity.numberDialog = dialogBuilder.create();
        activity.numberDialog.show();
        // Set after show() because getButton returns null earlier; replacing the listener keeps Ok
        // from closing the dialog by itself.
        activity.numberDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new HistoryFlexiNumberSearchClickListener(this));
    }
}
