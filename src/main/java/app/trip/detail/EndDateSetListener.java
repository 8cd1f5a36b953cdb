package app.trip.detail;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.mobile.core.util.AppUtils;

import java.util.Calendar;

/**
 * Stores the picked date in the calendar, then asks for the time
 */
public class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DateLabelDialog dateLabelDialog;
    public final Calendar calendar;

    public EndDateSetListener(DateLabelDialog labelDialog, Calendar calendar) {
        dateLabelDialog = labelDialog;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Only year, month and day change; the time picker opened next sets hour and minute on the
        // same calendar.
        calendar.set(year, month, dayOfMonth);

        DateLabelDialog.pickTime(dateLabelDialog, calendar);

        // Both labels refresh because this calendar may be either shared one.
        dateLabelDialog.startDateView.setText(AppUtils.formatDate(DateLabelDialog.startCalendar.getTimeInMillis()));
        dateLabelDialog.endDateView.setText(AppUtils.formatDate(DateLabelDialog.endCalendar.getTimeInMillis()));
    }
}
