package plus.sbs.OneTouch;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the date picked for the daily report into the date field as yyyy-MM-dd.
 */
class ReportDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ReportDailyActivity activity;

    ReportDateSetListener(ReportDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based, hence the +1.
        String monthText = String.valueOf(month + 1);
        String dayText = String.valueOf(day);
        if (monthText.length() < 2) {
            monthText = "0" + monthText;
        }
        if (dayText.length() < 2) {
            dayText = "0" + dayText;
        }
        activity.dateField.setText(year + "-" + monthText + "-" + dayText);
    }
}
