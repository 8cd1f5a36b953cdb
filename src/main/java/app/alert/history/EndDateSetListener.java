/*
 * Stores the date picked for the end of the range. It updates the fragment's endCalendar and saves
 * a yyyy-MM-dd string, which the submit listener checks for emptiness and forwards to the host.
 */
package app.alert.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

    private final AlertHistoryFilterFragment fragment;

    public EndDateSetListener(AlertHistoryFilterFragment alertHistoryFilterFragment) {
        fragment = alertHistoryFilterFragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String DATE_FORMAT = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        // DatePicker months are zero-based like Calendar.MONTH, so they pass through unchanged.
        // Picking 5 March gives monthOfYear 2 and a string ending in -03-05. Only the date fields
        // change; hour, minute and second keep whatever the calendar already held.
        fragment.endCalendar.set(Calendar.YEAR, year);
        fragment.endCalendar.set(Calendar.MONTH, monthOfYear);
        fragment.endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        AlertHistoryFilterFragment.setEndDate(fragment, format.format(fragment.endCalendar.getTime()));
    }
}
