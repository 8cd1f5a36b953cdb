/*
 * Writes the picked date into the calendar it was built with and opens the time picker on that
 * calendar. It then refreshes both date fields from the dialog's shared start and end calendars.
 */
package app.trip.detail;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.dialog.AppUtils;

import java.util.Calendar;

/**
 * Stores the picked date in the calendar, then asks for the time
 */
public class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DateTimeSelectionDialog dateLabelDialog;
    public final Calendar calendar;

    public EndDateSetListener(DateTimeSelectionDialog labelDialog, Calendar calendar) {
        dateLabelDialog = labelDialog;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Only year, month and day change; the hour and minute stay until the time picker sets
        // them.
        calendar.set(year, month, dayOfMonth);

        dateLabelDialog.showTimePicker(calendar);

        dateLabelDialog.startDateView.setText(AppUtils.formatDate(DateTimeSelectionDialog.startCalendar.getTimeInMillis()));
        dateLabelDialog.endDateView.setText(AppUtils.formatDate(DateTimeSelectionDialog.endCalendar.getTimeInMillis()));
    }
}
