/*
 * After a date is picked in DateRangeDialog, writes it into the given calendar, keeping its time
 * of day, and opens the time picker for that same calendar. It then refreshes both date fields
 * from the dialog's static start and end calendars.
 */
package app.trip.detail;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.dialog.AppUtils;

import java.util.Calendar;

/**
 * Stores the picked date in the calendar, then asks for the time
 */
public class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final DateRangeDialog owner;

    public StartDateSetListener(DateRangeDialog owner, Calendar calendar) {
        this.owner = owner;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);

        DateRangeDialog.showTimePicker(owner, calendar);
        owner.startDateView.setText(AppUtils.formatDate(DateRangeDialog.startCalendar.getTimeInMillis()));
        owner.endDateView.setText(AppUtils.formatDate(DateRangeDialog.endCalendar.getTimeInMillis()));
    }
}
