/*
 * Closes the consolidate screen's error dialog when its button is tapped, then drops the
 * fragment's reference so no dismissed dialog stays held.
 */
package app.trip.detail;

import android.view.View;

public class ConsolidateDialogClickListener implements View.OnClickListener {
    public final ConsolidateTripFragment fragment;
    public ConsolidateDialogClickListener(ConsolidateTripFragment fragment) {
        this.fragment = fragment;
    }
    @Override public void onClick(View view) {
        fragment.errorDialog.dismiss();
        fragment.errorDialog = null;
    }
}
