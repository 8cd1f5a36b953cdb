/*
 * Closes the fragment's general dialog when clicked and does nothing else; the stored dialog
 * reference is kept.
 */
package app.alert.history;

import android.view.View;

public class AlertDialogOkClickListener implements View.OnClickListener {

    public final CurrentAlertsFragment fragment;

    public AlertDialogOkClickListener(CurrentAlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CurrentAlertsFragment.getDialog(fragment).dismiss();
    }
}
