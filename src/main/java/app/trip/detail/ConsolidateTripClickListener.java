/*
 * Handles a tap on the consolidate-trip action view in the trip summary menu. It sets the host
 * activity's requested screen name and a new ConsolidateTripFragment, then calls replaceScreen.
 */
package app.trip.detail;

import android.view.View;

import app.registry.ClassNames;

public class ConsolidateTripClickListener implements View.OnClickListener {
    public final TripSummaryFragment fragment;
    public ConsolidateTripClickListener(TripSummaryFragment fragment) {
        this.fragment = fragment;
    }
    @Override public void onClick(View v) {
        TripSummaryFragment.getBaseActivity(fragment).requestedScreenName = ClassNames.bookingFragmentName;
        TripSummaryFragment.getBaseActivity(fragment).currentFragment = new ConsolidateTripFragment();
        // The same three steps run on the menu-item path in
        // TripSummaryFragment.onOptionsItemSelected.
        TripSummaryFragment.getBaseActivity(fragment).replaceScreen();
    }
}
