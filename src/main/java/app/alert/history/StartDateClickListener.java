/*
 * Opens a date picker seeded from the host's start calendar whose choice goes to the host's
 * start-date listener, restricted to the last 90 days.
 */
package app.alert.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public class StartDateClickListener implements View.OnClickListener {

    public final AlertHistoryFilterFragment host;


    public StartDateClickListener(AlertHistoryFilterFragment host) {

        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog startPickerDialog = new DatePickerDialog(AlertHistoryFilterFragment.getHost(host), host.startDateSetListener, host.startCalendar
                .get(Calendar.YEAR), host.startCalendar.get(Calendar.MONTH),
                host.startCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -90);
        // Calendar.add moves back 90 calendar days from this moment, so the earliest selectable
        // day is the one 90 days before the tap, and the maximum bound below blocks future days.
        startPickerDialog.getDatePicker().setMinDate(calendar.getTime().getTime());
        startPickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        startPickerDialog.show();
    }
}
