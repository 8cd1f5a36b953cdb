/*
 * Opens the date picker on the dialog's shared static end calendar. If that calendar is still
 * null, it is first created with the current time so the picker has a value to start from.
 */
package app.trip.detail;

import android.view.View;

import java.util.Calendar;

public class EndDatePickClickListener implements View.OnClickListener {
    public final DateTimeSelectionDialog dateLabelDialog;

    public EndDatePickClickListener(DateTimeSelectionDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        if (DateTimeSelectionDialog.endCalendar == null)
            DateTimeSelectionDialog.endCalendar = Calendar.getInstance();

        dateLabelDialog.showDatePicker(DateTimeSelectionDialog.endCalendar);
    }
}
