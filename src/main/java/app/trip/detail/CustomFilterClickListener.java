package app.trip.detail;

import android.view.View;

/**
 * Puts the label dialog in label mode. Date and time fields become unclickable and the label text
 * box is enabled in both branches.
 */
public class CustomFilterClickListener implements View.OnClickListener {
    public final DateLabelDialog dateLabelDialog;

    public CustomFilterClickListener(DateLabelDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        DateLabelDialog.setDateSelected(dateLabelDialog, false);
        DateLabelDialog.setTimeSelected(dateLabelDialog, true);

        // onLabelChecked receives false whether or not the label box is checked; the date box is
        // cleared only when the label box is checked.
        if (DateLabelDialog.getLabelCheckBox(dateLabelDialog).isChecked()) {
            DateLabelDialog.getDateCheckBox(dateLabelDialog).setChecked(false);
            DateLabelDialog.getCallback(dateLabelDialog).onLabelChecked(false);
            DateLabelDialog.getStartDateView(dateLabelDialog).setClickable(false);
            DateLabelDialog.getEndDateView(dateLabelDialog).setClickable(false);
            DateLabelDialog.getStartTimeView(dateLabelDialog).setClickable(false);
            DateLabelDialog.getEndTimeView(dateLabelDialog).setClickable(false);
            DateLabelDialog.getLabelEditText(dateLabelDialog).setEnabled(true);
        } else {
            DateLabelDialog.getCallback(dateLabelDialog).onLabelChecked(false);
            DateLabelDialog.getStartDateView(dateLabelDialog).setClickable(false);
            DateLabelDialog.getEndDateView(dateLabelDialog).setClickable(false);
            DateLabelDialog.getStartTimeView(dateLabelDialog).setClickable(false);
            DateLabelDialog.getEndTimeView(dateLabelDialog).setClickable(false);
            DateLabelDialog.getLabelEditText(dateLabelDialog).setEnabled(true);
        }
    }
}
