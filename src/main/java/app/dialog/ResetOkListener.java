/*
 * Handles the reset dialog's OK button. It notifies the DismissListener first and then closes the
 * dialog, so the callback runs while the dialog is still open.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.callback.DismissListener;

public final class ResetOkListener implements View.OnClickListener {

    public final DismissListener resetManager;
    public final Dialog dialog;

    public ResetOkListener(DismissListener resetManager, Dialog dialog) {
        this.resetManager = resetManager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        resetManager.onDismiss();
        dialog.cancel();
        dialog.dismiss();
    }
}
