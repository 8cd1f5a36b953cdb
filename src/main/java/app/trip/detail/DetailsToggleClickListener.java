/*
 * Opens the TripDetailFragment's filter popup when isFilterOpen reports it closed, and otherwise
 * calls setFilterClosed, so each click toggles the filter by the fragment's own flag.
 */
package app.trip.detail;

import android.view.View;

/**
 * DetailsToggleClickListener method
 */
public class DetailsToggleClickListener implements View.OnClickListener {
    public final TripDetailFragment owner;

    public DetailsToggleClickListener(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!TripDetailFragment.isFilterOpen(owner)) {
            TripDetailFragment.showFilterPopup(owner);
        } else {
            TripDetailFragment.setFilterClosed(owner);
        }
    }
}
