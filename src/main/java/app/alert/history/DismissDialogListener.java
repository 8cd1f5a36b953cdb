/*
 * Click listener that dismisses the fragment's confirm dialog. Unlike the fuel station listeners,
 * it leaves the field set.
 */
package app.alert.history;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {

    public final AlertHistoryFragment owner;

    public DismissDialogListener(AlertHistoryFragment alertHistoryFragment){

        this.owner = alertHistoryFragment;
    }

    @Override
    public void onClick(View view) {
        owner.confirmDialog.dismiss();
    }
}
