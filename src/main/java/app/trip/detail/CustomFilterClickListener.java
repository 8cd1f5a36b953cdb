/*
 * Switches the filter dialog to label mode. It marks the label choice as active, locks the four
 * date and time fields and enables the label text box.
 */
package app.trip.detail;

import android.view.View;

public class CustomFilterClickListener implements View.OnClickListener {
    public final DateTimeSelectionDialog dateLabelDialog;

    public CustomFilterClickListener(DateTimeSelectionDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        dateLabelDialog.dateSelected = false;
        dateLabelDialog.timeSelected = true;

        // Only the checked branch also unchecks the date box, which keeps the two choices
        // exclusive. Both branches report false to onLabelChecked and lock or enable the same
        // fields.
        if (dateLabelDialog.labelCheckBox.isChecked()) {
            dateLabelDialog.dateCheckBox.setChecked(false);
            dateLabelDialog.callback.onLabelChecked(false);
            dateLabelDialog.startDateView.setClickable(false);
            dateLabelDialog.endDateView.setClickable(false);
            dateLabelDialog.startTimeView.setClickable(false);
            dateLabelDialog.endTimeView.setClickable(false);
            dateLabelDialog.labelEditText.setEnabled(true);
        } else {
            dateLabelDialog.callback.onLabelChecked(false);
            dateLabelDialog.startDateView.setClickable(false);
            dateLabelDialog.endDateView.setClickable(false);
            dateLabelDialog.startTimeView.setClickable(false);
            dateLabelDialog.endTimeView.setClickable(false);
            dateLabelDialog.labelEditText.setEnabled(true);
        }
    }
}
