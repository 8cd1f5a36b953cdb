/*
 * Dismisses the fragment's general dialog on click. Unlike the fuel-dialog handlers, it leaves the
 * fragment's reference to the dialog in place.
 */
package app.alert.history;

import android.view.View;

public class AlertDialogCloseClickListener implements View.OnClickListener {

    public final CurrentAlertsFragment fragment;

    public AlertDialogCloseClickListener(CurrentAlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CurrentAlertsFragment.getDialog(fragment).dismiss();
    }
}
