/*
 * Applies a picked hour and minute to the given Calendar without changing its date. It then
 * refreshes the fragment's start-date and time labels.
 */
package app.trip.detail;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final ConsolidateTripFragment fragment;
    public final Calendar calendar;

    public TimeSetListener(ConsolidateTripFragment fragment, Calendar calendar) {
        this.fragment = fragment;
        this.calendar = calendar;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        // Year, month and day are read back from the calendar itself, so only the hour and minute
        // change; seconds and milliseconds keep their old values.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);

        // The labels are built from the fragment's start and end calendars, not from the edited
        // calendar argument.
        fragment.setStartDateLabel(ConsolidateTripFragment.getStartCalendar(fragment));
        fragment.setTimeLabel(ConsolidateTripFragment.getEndCalendar(fragment));
    }

}
