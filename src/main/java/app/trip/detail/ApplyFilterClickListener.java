/*
 * Applies the choice made in the date-or-label filter dialog and then dismisses it, whether or not
 * a callback is set.
 */
package app.trip.detail;

import android.view.View;

public class ApplyFilterClickListener implements View.OnClickListener {
    public final DateTimeSelectionDialog dateLabelDialog;

    public ApplyFilterClickListener(DateTimeSelectionDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        if (dateLabelDialog.callback != null) {
            // dateSelected is tested first, so if both flags were set the date range wins. The
            // range comes from the static calendars that every instance of the dialog shares.
            if (dateLabelDialog.dateSelected) {
                dateLabelDialog.callback.onLabelChecked(false);
                dateLabelDialog.callback.onDateRangeChecked(true);
                dateLabelDialog.callback.onDateRangeSelected(DateTimeSelectionDialog.startCalendar, DateTimeSelectionDialog.endCalendar);
            } else if (dateLabelDialog.timeSelected) {
                dateLabelDialog.callback.onLabelChecked(true);
                dateLabelDialog.callback.onDateRangeChecked(false);
                String tripName = dateLabelDialog.labelEditText.getText().toString();
                dateLabelDialog.callback.onLabelSelected(tripName);
            } else {
                // Neither flag is set, so the callback is told the filter is invalid and nothing
                // is applied.
                dateLabelDialog.callback.onInvalidFilter();
            }
        }

        dateLabelDialog.dismiss();
    }
}
