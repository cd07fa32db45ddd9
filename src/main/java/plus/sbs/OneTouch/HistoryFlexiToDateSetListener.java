/*
 * Callback for a DatePickerDialog; its result ends up in the activity's toInput field.
 */
package plus.sbs.OneTouch;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date into the activity fields and into toInput as year-month-day. Month and
 * day are padded to two digits.
 */
class HistoryFlexiToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final HistoryFlexiActivity activity;

    HistoryFlexiToDateSetListener(HistoryFlexiActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month,
                          int day) {
        // Year, month and day land in selectedDate, toDate and fromDate respectively, overwriting
        // whatever the previous pick left there.
        activity.selectedDate = String.valueOf(year);
        // DatePicker months start at 0, so 0 becomes "1" here and "01" after the padding below.
        activity.toDate = String.valueOf(month + 1);
        activity.fromDate = String.valueOf(day);
        // Example: picker month 8 becomes "9" and then "09"; a day of 5 becomes "05", while a day
        // of 12 stays "12".
        if (activity.toDate.length() < 2) {
            activity.toDate = "0"+ activity.toDate;
        }
        if (activity.fromDate.length() < 2) {
            activity.fromDate = "0"+ activity.fromDate;
        }
        activity.toInput.setText(activity.selectedDate+"-"+activity.toDate+"-"+activity.fromDate);

    }
}
