package app.trip.detail;

import android.view.View;

public class CancelFilterClickListener implements View.OnClickListener {
    public final DateLabelDialog dateLabelDialog;

    public CancelFilterClickListener(DateLabelDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        dateLabelDialog.c(false);
        // The callback, when set, is told of the dismissal after the dialog's own call.
        if (DateLabelDialog.getCallback(dateLabelDialog) != null) {
            DateLabelDialog.getCallback(dateLabelDialog).onDismissed();
        }
    }
}
