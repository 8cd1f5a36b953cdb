/*
 * Writes a date chosen in a DatePickerDialog into a shared Calendar and hands it to the
 * consolidate fragment. It then refreshes the short start label and the date label from the
 * fragment's picked start and end dates.
 */
package app.trip.detail;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public class TripDatePickerListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Mutated in place on every pick, so anything holding this same instance sees the new date.
     */
    public final Calendar calendar;
    public final ConsolidateTripFragment fragment;
    public TripDatePickerListener(ConsolidateTripFragment fragment, Calendar calendar) {
        this.fragment = fragment;
        this.calendar = calendar;
    }
    @Override public void onDateSet(DatePicker dp, int year, int month, int day) {
        // DatePicker supplies a zero-based month, which Calendar.set expects. The hour, minute and
        // second keep their earlier values.
        calendar.set(year, month, day);
        ConsolidateTripFragment.setPickedDate(fragment, calendar);
        fragment.setStartDateShortLabel(ConsolidateTripFragment.getPickedStartDate(fragment));
        fragment.setDateLabel(ConsolidateTripFragment.getPickedEndDate(fragment));
    }

}
