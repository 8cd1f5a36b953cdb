/*
 * Click listener that dismisses a given AlertDialog; the ShareLocationDialog argument is not
 * stored.
 */
package app.sharelocation.dialog;

import android.view.View;

import android.support.v7.app.AlertDialog;

public class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(ShareLocationDialog shareLocationDialog, AlertDialog show) {
        this.dialog = show;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
