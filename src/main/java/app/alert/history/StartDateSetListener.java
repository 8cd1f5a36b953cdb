package app.alert.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

    private final AlertHistoryFilterFragment fragment;

    public StartDateSetListener(AlertHistoryFilterFragment alertHistoryFilterFragment) {
        fragment = alertHistoryFilterFragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Locale.US keeps the digits ASCII on any device locale. monthOfYear is zero-based like
        // Calendar.MONTH, so 0 is January. Only the date fields change, and the time of day keeps
        // its previous value.
        String DATE_FORMAT = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);

        fragment.startCalendar.set(Calendar.YEAR, year);
        fragment.startCalendar.set(Calendar.MONTH, monthOfYear);
        fragment.startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        AlertHistoryFilterFragment.setStartDate(fragment, format.format(fragment.startCalendar.getTime()));
    }
}
