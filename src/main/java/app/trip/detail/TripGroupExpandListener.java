/*
 * Reacts to a trip group expanding on the consolidate screen. It makes the trip at that position
 * the current trip, fetches its details and records the position as the selected index. When a
 * different group had been selected, that group is collapsed and the adapter's selectedGroup is
 * moved first.
 */
package app.trip.detail;

import android.widget.ExpandableListView;

import com.dalrafen.suzukiconnect.parser.network_beans.LastFiveTripDetails;

public class TripGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final ConsolidateTripFragment fragment;
    public TripGroupExpandListener(ConsolidateTripFragment fragment) {
        this.fragment = fragment;
    }
    @Override public void onGroupExpand(int groupPosition) {
        //get selected trip details and call fetchTripDetails
        if(groupPosition != ConsolidateTripFragment.getSelectedIndex(fragment)) {
            ConsolidateTripFragment.setTripDetails(fragment, ConsolidateTripFragment.getTripList(fragment).get(groupPosition));
            // collapseGroup must read the old index, which is why setSelectedIndex runs only at
            // the end.
            ConsolidateTripFragment.getTripListView(fragment).collapseGroup(ConsolidateTripFragment.getSelectedIndex(fragment));
            ConsolidateTripFragment.getTripAdapter(fragment).selectedGroup = groupPosition;
            fragment.fetchTripDetails(ConsolidateTripFragment.getSelectedTrip(fragment));
        }else {
            ConsolidateTripFragment.setTripDetails(fragment, ConsolidateTripFragment.getTripList(fragment).get(groupPosition));
            fragment.fetchTripDetails(ConsolidateTripFragment.getSelectedTrip(fragment));
        }
        // Runs on both branches so the stored index always matches the group just expanded.
        ConsolidateTripFragment.setSelectedIndex(fragment, groupPosition);
    }
}
