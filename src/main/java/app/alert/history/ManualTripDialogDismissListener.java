/*
 * Closes the manual-trip fragment's end-manual-trip dialog on click, the same dialog
 * EndTripConfirmClickListener dismisses after acting.
 */
package app.alert.history;

import android.view.View;

public class ManualTripDialogDismissListener implements View.OnClickListener {

    public final ManualTripFragment fragment;

    public ManualTripDialogDismissListener(ManualTripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ManualTripFragment.getEndManualTripDialog(fragment).dismiss();
    }
}
