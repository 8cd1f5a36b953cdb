/*
 * Opens the date picker on the dialog's shared static start calendar. If that calendar is null, it
 * is first created with the current time so the picker opens at today.
 */
package app.trip.detail;

import android.view.View;

import java.util.Calendar;

public class StartDatePickClickListener implements View.OnClickListener {
    public final DateTimeSelectionDialog dateLabelDialog;

    public StartDatePickClickListener(DateTimeSelectionDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        if (DateTimeSelectionDialog.startCalendar == null)
            DateTimeSelectionDialog.startCalendar = Calendar.getInstance();

        dateLabelDialog.showDatePicker(DateTimeSelectionDialog.startCalendar);
    }
}
