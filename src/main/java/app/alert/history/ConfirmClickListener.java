/*
 * Click listener for the settings confirmation dialog. Every click dismisses the fragment's
 * current alert dialog, and the host pops one step back only when the listener was built with
 * notify set to true.
 */
package app.alert.history;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final AlertSettingsFragment owner;
    public final boolean notifyOnConfirm;

    public ConfirmClickListener(AlertSettingsFragment alertSettingsFragment,boolean notify){

        this.owner = alertSettingsFragment;
        this.notifyOnConfirm = notify;
    }

    @Override
    public void onClick(View view) {
        AlertSettingsFragment.getAlertDialog(owner).dismiss();
        if(notifyOnConfirm) {
            AlertSettingsFragment.getHostActivity(owner).popOneStep();
        }
    }
}
