/*
 * Closes the manual-trip fragment's end-trip confirmation dialog on click and leaves everything
 * else unchanged.
 */
package app.alert.history;

import android.view.View;

public class EndTripDialogDismissListener implements View.OnClickListener {

    public final ManualTripFragment fragment;

    public EndTripDialogDismissListener(ManualTripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ManualTripFragment.getEndTripConfirmDialog(fragment).dismiss();
    }

}
