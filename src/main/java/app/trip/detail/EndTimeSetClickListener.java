/*
 * Opens the time picker on the dialog's shared static end calendar, first creating it with the
 * current time if it is null.
 */
package app.trip.detail;

import android.view.View;

import java.util.Calendar;

public class EndTimeSetClickListener implements View.OnClickListener {
    public final DateTimeSelectionDialog dateLabelDialog;

    public EndTimeSetClickListener(DateTimeSelectionDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        if (DateTimeSelectionDialog.endCalendar == null)
            DateTimeSelectionDialog.endCalendar = Calendar.getInstance();

        dateLabelDialog.showTimePicker(DateTimeSelectionDialog.endCalendar);
    }
}
