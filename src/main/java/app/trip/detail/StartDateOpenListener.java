/*
 * Opens the date picker on the static start calendar, first creating it at the current date and
 * time if null, so the choice lands in the shared instance.
 */
package app.trip.detail;

import android.view.View;

import java.util.Calendar;

public class StartDateOpenListener implements View.OnClickListener {
    public final DateRangeDialog host;

    public StartDateOpenListener(DateRangeDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (DateRangeDialog.startCalendar == null) {
            DateRangeDialog.startCalendar = Calendar.getInstance();
        }
        DateRangeDialog.showDatePicker(host, DateRangeDialog.startCalendar);
    }
}
