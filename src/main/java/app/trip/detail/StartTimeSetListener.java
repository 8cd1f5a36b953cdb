/*
 * Applies the picked hour and minute to the given calendar without changing its date. It then
 * redraws both 12-hour time fields of DateRangeDialog from its static calendars, so whichever of
 * the two was edited is shown.
 */
package app.trip.detail;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.dialog.AppUtils;

import java.util.Calendar;

/**
 * Stores the picked time in the calendar and refreshes the time fields
 */
public class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final DateRangeDialog owner;

    public StartTimeSetListener(DateRangeDialog owner, Calendar calendar) {
        this.owner = owner;
        this.calendar = calendar;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), hourOfDay, minute);
        owner.startTimeView.setText(AppUtils.formatTime12h(DateRangeDialog.startCalendar.getTimeInMillis()));
        owner.endTimeView.setText(AppUtils.formatTime12h(DateRangeDialog.endCalendar.getTimeInMillis()));
    }
}
