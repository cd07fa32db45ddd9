/*
 * Opens a non-cancelable Find By Date dialog for the flexi history screen. It keeps the dialog's
 * from and to fields on the activity and fills both with today's date in yyyy-MM-dd form. After
 * show, it replaces the positive button's handler with the search listener.
 */
package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

class HistoryFlexiDateClickListener implements View.OnClickListener
{
    final HistoryFlexiActivity activity;
    
    HistoryFlexiDateClickListener(final HistoryFlexiActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final View inflate = this.activity.getLayoutInflater().inflate(R.layout.dialog_history_date, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
        alertDialogBuilder.setView(inflate);
        alertDialogBuilder.setCancelable(false);
        ((TextView)inflate.findViewById(R.id.opt_name)).setText("Find By Date");
        this.activity.fromInput = (EditText)inflate.findViewById(R.id.et_from_date);
        this.activity.toInput = (EditText)inflate.findViewById(R.id.et_to_date);
        this.activity.fromInput.setOnFocusChangeListener(new AmountFocusListener(this));
        this.activity.toInput.setOnFocusChangeListener(new NumberFocusListener(this));
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Both filters start as today's date, so pressing Ok without edits sends the same from and
        // to value.
        this.activity.fromFilter = simpleDateFormat.format(new Date());
        this.activity.toFilter = simpleDateFormat.format(new Date());
        this.activity.fromInput.setText(this.activity.fromFilter);
        this.activity.toInput.setText(this.activity.toFilter);
        alertDialogBuilder.setNegativeButton("Cancel", new HistoryFlexiDateCancelListener(this));
        alertDialogBuilder.setPositiveButton("Ok", new HistoryFlexiDateNoOpListener(this));
        this.activity.dateDialog = alertDialogBuilder.create();
        this.activity.dateDialog.show();
        // getButton returns the button only after show. Setting its listener directly also stops
        // the dialog from closing by itself; the search listener finishes the activity instead.
        this.activity.dateDialog.getButton(-1).setOnClickListener(new HistoryFlexiSearchClickListener(this));
    }
}
