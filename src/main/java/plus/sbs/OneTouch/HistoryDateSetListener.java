/*
 * Turns the date picked in a DatePickerDialog into year-month-day text in the activity's
 * fromInput, keeping the three parts in selectedDate, toDate and fromDate.
 */
package plus.sbs.OneTouch;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class HistoryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final HistoryFlexiActivity activity;
    HistoryDateSetListener(HistoryFlexiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year,int month,int day) {
        activity.selectedDate = String.valueOf(year);
        // DatePicker months are zero-based, hence the +1; for example, month 2 and day 5 become
        // "03" and "05" after the padding below.
        activity.toDate = String.valueOf(month+1);
        activity.fromDate = String.valueOf(day);

        if(activity.toDate.length() < 2){
            activity.toDate = "0"+activity.toDate;
        }

        if(activity.fromDate.length() < 2){
            activity.fromDate = "0"+activity.fromDate;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(activity.selectedDate).append("-").append(activity.toDate).append("-").append(activity.fromDate);
        activity.fromInput.setText(sb);
    }
}
