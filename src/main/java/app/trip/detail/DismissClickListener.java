/*
 * On click, sets dataPending and then dismisses the filter popup; FilterDismissListener reads that
 * flag when the popup closes.
 */
package app.trip.detail;

import android.view.View;

/**
 * DismissClickListener method
 */
public class DismissClickListener implements View.OnClickListener {

    public final TripDetailFragment owner;

    public DismissClickListener(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dataPending = true;
        TripDetailFragment.getFilterPopup(owner).dismiss();
    }
}
