package app.trip.detail;

import android.view.View;

/**
 * Puts the label dialog in date-range mode. The date and time fields follow the date checkbox, and
 * the label text box is disabled in both branches.
 */
public class ResetFilterClickListener implements View.OnClickListener {
    public final DateLabelDialog dateLabelDialog;

    public ResetFilterClickListener(DateLabelDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        // These flags are set before the checkbox test, so date mode is chosen even when the box
        // is unchecked.
        DateLabelDialog.setDateSelected(dateLabelDialog, true);
        DateLabelDialog.setTimeSelected(dateLabelDialog, false);

        if (DateLabelDialog.getDateCheckBox(dateLabelDialog).isChecked()) {
            DateLabelDialog.getLabelCheckBox(dateLabelDialog).setChecked(false);
            DateLabelDialog.getCallback(dateLabelDialog).onDateRangeChecked(true);
            DateLabelDialog.getStartDateView(dateLabelDialog).setClickable(true);
            DateLabelDialog.getEndDateView(dateLabelDialog).setClickable(true);
            DateLabelDialog.getStartTimeView(dateLabelDialog).setClickable(true);
            DateLabelDialog.getEndTimeView(dateLabelDialog).setClickable(true);
            DateLabelDialog.getLabelEditText(dateLabelDialog).setEnabled(false);
        } else {
            DateLabelDialog.getCallback(dateLabelDialog).onDateRangeChecked(false);
            DateLabelDialog.getStartDateView(dateLabelDialog).setClickable(false);
            DateLabelDialog.getEndDateView(dateLabelDialog).setClickable(false);
            DateLabelDialog.getStartTimeView(dateLabelDialog).setClickable(false);
            DateLabelDialog.getEndTimeView(dateLabelDialog).setClickable(false);
            DateLabelDialog.getLabelEditText(dateLabelDialog).setEnabled(false);
        }
    }
}
