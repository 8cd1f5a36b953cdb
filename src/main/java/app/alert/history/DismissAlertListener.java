/*
 * Closes the fragment's message dialog and, when built with navigateOnDismiss set, steps the
 * activity back one screen.
 */
package app.alert.history;

import android.view.View;

public class DismissAlertListener implements View.OnClickListener {
    public final AlertHistoryFragment owner;
    public final boolean navigateOnDismiss;

    public DismissAlertListener(AlertHistoryFragment fragment, boolean navigateOnDismiss) {
        this.owner = fragment;
        this.navigateOnDismiss = navigateOnDismiss;
    }

    @Override
    public void onClick(View view) {
        this.owner.messageDialog.dismiss();
        // The reference is cleared after the dismiss, so the fragment holds no handle to a dialog
        // that is already closed.
        this.owner.messageDialog = null;
        if (this.navigateOnDismiss) {
            this.owner.activity5.popOneStep();
        }
    }
}
