package app.trip.detail;

import android.view.View;

import java.util.Calendar;

public class EndTimeSetClickListener implements View.OnClickListener {
    public final DateLabelDialog dateLabelDialog;

    public EndTimeSetClickListener(DateLabelDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        // Creates the shared end calendar if missing, so the time picker opens at the current
        // time.
        if (DateLabelDialog.endCalendar == null)
            DateLabelDialog.endCalendar = Calendar.getInstance();

        DateLabelDialog.pickTime(dateLabelDialog, DateLabelDialog.endCalendar);
    }
}
