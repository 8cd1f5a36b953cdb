/*
 * Switches the filter dialog to date-range mode by marking the date choice as active and disabling
 * the label text box.
 */
package app.trip.detail;

import android.view.View;

public class ResetFilterClickListener implements View.OnClickListener {
    public final DateTimeSelectionDialog dateLabelDialog;

    public ResetFilterClickListener(DateTimeSelectionDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        dateLabelDialog.dateSelected = true;
        dateLabelDialog.timeSelected = false;

        // When the date box is checked, the label box is unchecked and the four date and time
        // fields become tappable. When it is unchecked, those fields are locked and the callback
        // is told the date range is off.
        if (dateLabelDialog.dateCheckBox.isChecked()) {
            dateLabelDialog.labelCheckBox.setChecked(false);
            dateLabelDialog.callback.onDateRangeChecked(true);
            dateLabelDialog.startDateView.setClickable(true);
            dateLabelDialog.endDateView.setClickable(true);
            dateLabelDialog.startTimeView.setClickable(true);
            dateLabelDialog.endTimeView.setClickable(true);
            dateLabelDialog.labelEditText.setEnabled(false);
        } else {
            dateLabelDialog.callback.onDateRangeChecked(false);
            dateLabelDialog.startDateView.setClickable(false);
            dateLabelDialog.endDateView.setClickable(false);
            dateLabelDialog.startTimeView.setClickable(false);
            dateLabelDialog.endTimeView.setClickable(false);
            dateLabelDialog.labelEditText.setEnabled(false);
        }
    }
}
