package app.trip.detail;

import android.view.View;

import java.util.Calendar;

public class EndDatePickClickListener implements View.OnClickListener {
    public final DateLabelDialog dateLabelDialog;

    public EndDatePickClickListener(DateLabelDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        // Creates the shared end calendar on first use, so the picker opens at the current date.
        if (DateLabelDialog.endCalendar == null)
            DateLabelDialog.endCalendar = Calendar.getInstance();

        DateLabelDialog.pickDate(dateLabelDialog, DateLabelDialog.endCalendar);
    }
}
