/*
 * Dismisses the alerts fragment's general dialog on click, with no further action; the dialog
 * reference is kept.
 */
package app.alert.history;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {

    public final CurrentAlertsFragment fragment;

    public DismissDialogClickListener(CurrentAlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CurrentAlertsFragment.getDialog(fragment).dismiss();
    }
}
