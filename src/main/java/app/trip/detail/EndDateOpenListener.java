/*
 * Opens the date picker on the static end calendar, first creating it at the current date and time
 * if null, so the choice lands in the shared instance.
 */
package app.trip.detail;

import android.view.View;

import java.util.Calendar;

public class EndDateOpenListener implements View.OnClickListener {
    public final DateRangeDialog host;

    public EndDateOpenListener(DateRangeDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (DateRangeDialog.endCalendar == null) {
            DateRangeDialog.endCalendar = Calendar.getInstance();
        }
        DateRangeDialog.showDatePicker(host, DateRangeDialog.endCalendar);
    }
}
