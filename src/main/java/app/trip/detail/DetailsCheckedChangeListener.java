/*
 * Switches a TripDetailFragment between its filter controls and its summary panel. Checking hides
 * the floating menu and the count view and shows the summary; unchecking shows both controls again
 * and hides the summary. The fragment's views are reached through its static accessors.
 */
package app.trip.detail;

import android.view.View;
import android.widget.CompoundButton;

/**
 * onCheckedChangeListener method
 */
public class DetailsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final TripDetailFragment owner;

    public DetailsCheckedChangeListener(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The two branches mirror each other, so the visible state depends only on the current
        // checked value.
        if (isChecked) {
            TripDetailFragment.getFloatingMenu(owner).setVisibility(View.GONE);
            TripDetailFragment.getCountView(owner).setVisibility(View.GONE);
            TripDetailFragment.showSummaryPanel(owner);
        } else {
            TripDetailFragment.getFloatingMenu(owner).setVisibility(View.VISIBLE);
            TripDetailFragment.getCountView(owner).setVisibility(View.VISIBLE);
            TripDetailFragment.hideSummaryPanel(owner);
        }
    }
}
