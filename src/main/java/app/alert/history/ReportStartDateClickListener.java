/*
 * Opens a date picker seeded from the host's end calendar whose choice goes to the host's end-date
 * listener, bounded to the last 90 days.
 */
package app.alert.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public class ReportStartDateClickListener implements View.OnClickListener {

    public final AlertHistoryFilterFragment host;


    public ReportStartDateClickListener(AlertHistoryFilterFragment host) {

        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog endPickerDialog = new DatePickerDialog(AlertHistoryFilterFragment.getHost(host), host.endDateSetListener, host.endCalendar
                .get(Calendar.YEAR), host.endCalendar.get(Calendar.MONTH),
                host.endCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -90);
        // The range runs from 90 days before the tap up to the tap itself. The picker is a local,
        // so each tap builds a fresh dialog.
        endPickerDialog.getDatePicker().setMinDate(calendar.getTime().getTime());
        endPickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        endPickerDialog.show();
    }
}
