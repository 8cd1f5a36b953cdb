/*
 * Opens the time picker on the static start calendar, first creating it at the current date and
 * time if it is null, so the picker edits the shared instance.
 */
package app.trip.detail;

import android.view.View;

import java.util.Calendar;

public class DateRangeStartTimeClickListener implements View.OnClickListener {
    public final DateRangeDialog host;

    public DateRangeStartTimeClickListener(DateRangeDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (DateRangeDialog.startCalendar == null) {
            DateRangeDialog.startCalendar = Calendar.getInstance();
        }
        DateRangeDialog.showTimePicker(host, DateRangeDialog.startCalendar);
    }
}
