/*
 * Applies a picked hour and minute to the calendar given at construction, keeping its date. It
 * then redraws both 12-hour time fields from the dialog's shared start and end calendars.
 */
package app.trip.detail;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.dialog.AppUtils;

import java.util.Calendar;

public class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final DateTimeSelectionDialog dateLabelDialog;
    public final Calendar calendar;

    public EndTimeSetListener(DateTimeSelectionDialog labelDialog, Calendar calendar) {
        dateLabelDialog = labelDialog;
        this.calendar = calendar;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // Seconds and milliseconds keep their old values, because the five-argument Calendar.set
        // does not touch them.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), hourOfDay, minute);
        dateLabelDialog.startTimeView.setText(AppUtils.formatTime12h(DateTimeSelectionDialog.startCalendar.getTimeInMillis()));
        dateLabelDialog.endTimeView.setText(AppUtils.formatTime12h(DateTimeSelectionDialog.endCalendar.getTimeInMillis()));
    }
}
