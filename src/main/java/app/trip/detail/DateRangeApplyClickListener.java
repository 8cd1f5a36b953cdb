/*
 * Closes the date range dialog and, if a listener is set, hands it the static start and end
 * calendars that the date and time pickers edit.
 */
package app.trip.detail;

import android.view.View;

public class DateRangeApplyClickListener implements View.OnClickListener {
    public final DateRangeDialog host;

    public DateRangeApplyClickListener(DateRangeDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.dismiss();
        if (DateRangeDialog.getListener(host) != null) {
            DateRangeDialog.getListener(host).onDateRangeSelected(DateRangeDialog.startCalendar, DateRangeDialog.endCalendar);
        }
    }
}
