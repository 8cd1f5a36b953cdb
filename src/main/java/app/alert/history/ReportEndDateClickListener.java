/*
 * Opens a date picker seeded from the host's end calendar that reports the chosen day to the
 * host's end-date listener, bounded to the 90 days before now.
 */
package app.alert.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public class ReportEndDateClickListener implements View.OnClickListener {

    public final AlertHistoryFilterFragment host;

    public ReportEndDateClickListener(AlertHistoryFilterFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog startPickerDialog = new DatePickerDialog(AlertHistoryFilterFragment.getHost(host), host.endDateSetListener, host.endCalendar
                .get(Calendar.YEAR), host.endCalendar.get(Calendar.MONTH),
                host.endCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -90);
        // Both bounds are taken at tap time. The minimum is now minus 90 days (about 7,776,000,000
        // ms), and the maximum is the current instant, so no future day can be chosen.
        startPickerDialog.getDatePicker().setMinDate(calendar.getTime().getTime());
        startPickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        startPickerDialog.show();
    }
}
