package app.trip.detail;

import android.view.View;

public class ApplyFilterClickListener implements View.OnClickListener {
    public final DateLabelDialog dateLabelDialog;

    public ApplyFilterClickListener(DateLabelDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        // Date mode sends the shared start and end calendars, and label mode sends the typed
        // label. When neither mode is set, an invalid filter is reported.
        if (DateLabelDialog.getCallback(dateLabelDialog) != null) {
            if (DateLabelDialog.isDateSelected(dateLabelDialog)) {
                DateLabelDialog.getCallback(dateLabelDialog).onLabelChecked(false);
                DateLabelDialog.getCallback(dateLabelDialog).onDateRangeChecked(true);
                DateLabelDialog.getCallback(dateLabelDialog).onDateRangeSelected(DateLabelDialog.startCalendar, DateLabelDialog.endCalendar);
            } else if (DateLabelDialog.isTimeSelected(dateLabelDialog)) {
                DateLabelDialog.getCallback(dateLabelDialog).onLabelChecked(true);
                DateLabelDialog.getCallback(dateLabelDialog).onDateRangeChecked(false);
                String tripName = DateLabelDialog.getLabelEditText(dateLabelDialog).getText().toString();
                DateLabelDialog.getCallback(dateLabelDialog).onLabelSelected(tripName);
            } else {
                DateLabelDialog.getCallback(dateLabelDialog).onInvalidFilter();
            }
        }

        // Called whether or not a callback is set, and only after the callback has been notified.
        dateLabelDialog.c(false);
    }
}
