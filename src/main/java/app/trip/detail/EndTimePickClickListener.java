/*
 * Opens the time picker on the dialog's shared static start calendar, first creating it with the
 * current time if it is still null.
 */
package app.trip.detail;

import android.view.View;

import java.util.Calendar;

public class EndTimePickClickListener implements View.OnClickListener {
    public final DateTimeSelectionDialog dateLabelDialog;

    public EndTimePickClickListener(DateTimeSelectionDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        if (DateTimeSelectionDialog.startCalendar == null)
            DateTimeSelectionDialog.startCalendar = Calendar.getInstance();

        dateLabelDialog.showTimePicker(DateTimeSelectionDialog.startCalendar);
    }
}
