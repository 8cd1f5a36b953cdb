package app.trip.detail;

import android.view.View;

import java.util.Calendar;

public class StartDatePickClickListener implements View.OnClickListener {
    public final DateLabelDialog dateLabelDialog;

    public StartDatePickClickListener(DateLabelDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        // Creates the shared start calendar on first use, so the picker opens at the current date.
        if (DateLabelDialog.startCalendar == null)
            DateLabelDialog.startCalendar = Calendar.getInstance();

        DateLabelDialog.pickDate(dateLabelDialog, DateLabelDialog.startCalendar);
    }
}
