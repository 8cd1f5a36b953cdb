/*
 * Click listener that dismisses the fragment's fuel station dialog and then sets the field to
 * null, so the fragment no longer holds the dismissed dialog.
 */
package app.alert.history;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {

    public final AlertHistoryFragment owner;

    public DialogDismissListener(AlertHistoryFragment alertHistoryFragment){

        this.owner = alertHistoryFragment;
    }

    @Override
    public void onClick(View view) {
        owner.fuelStationDialog.dismiss();
        owner.fuelStationDialog = null;
    }
}
