/*
 * Closes the confirmation dialog and marks every alert read. It only marks them when the
 * fragment's alert list exists and has at least one entry; otherwise the click just dismisses the
 * dialog.
 */
package app.alert.history;

import android.view.View;

public class AlertsClearDialogClickListener implements View.OnClickListener {

    public final CurrentAlertsFragment fragment;

    public AlertsClearDialogClickListener(CurrentAlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CurrentAlertsFragment.getDialog(fragment).dismiss();
        if (CurrentAlertsFragment.getAlerts(fragment) != null) {
            if (CurrentAlertsFragment.getAlerts(fragment).size() > 0) {
                CurrentAlertsFragment.markAllRead(fragment);
            }
        }
    }
}
