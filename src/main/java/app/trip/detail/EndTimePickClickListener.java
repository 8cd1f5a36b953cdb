package app.trip.detail;

import android.view.View;

import java.util.Calendar;

public class EndTimePickClickListener implements View.OnClickListener {
    public final DateLabelDialog dateLabelDialog;

    public EndTimePickClickListener(DateLabelDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        // Edits the shared start calendar, creating it on first use so the time picker opens at
        // the current time.
        if (DateLabelDialog.startCalendar == null)
            DateLabelDialog.startCalendar = Calendar.getInstance();

        DateLabelDialog.pickTime(dateLabelDialog, DateLabelDialog.startCalendar);
    }
}
