/*
 * Closes the fragment's fuel dialog without acting on it, then clears the fragment's stored
 * reference to that dialog.
 */
package app.alert.history;

import android.view.View;

public class AlertDialogCancelClickListener implements View.OnClickListener {

    public final CurrentAlertsFragment fragment;

    public AlertDialogCancelClickListener(CurrentAlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CurrentAlertsFragment.getFuelDialog(fragment).dismiss();
        CurrentAlertsFragment.setFuelDialog(fragment, null);
    }
}
