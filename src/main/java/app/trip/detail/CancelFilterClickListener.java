/*
 * Closes the filter dialog and then, if a callback is attached, tells it the dialog was dismissed
 * without applying any filter.
 */
package app.trip.detail;

import android.view.View;

public class CancelFilterClickListener implements View.OnClickListener {
    public final DateTimeSelectionDialog dateLabelDialog;

    public CancelFilterClickListener(DateTimeSelectionDialog labelDialog) {
        dateLabelDialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        dateLabelDialog.dismiss();
        if (dateLabelDialog.callback != null) {
            dateLabelDialog.callback.onDismissed();
        }
    }
}
