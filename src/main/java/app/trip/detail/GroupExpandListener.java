/*
 * When a trip group expands, makes that trip the fragment's selected trip and fetches its details.
 * Switching to a different group also marks it selected in the adapter and collapses the
 * previously expanded group.
 */
package app.trip.detail;

import android.widget.ExpandableListView;

import com.dalrafen.suzukiconnect.parser.network_beans.LastFiveTripDetails;

public class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final TripMapFragment fragment;

    public int lastExpandedGroup;

    public GroupExpandListener(TripMapFragment fragment) {
        this.fragment = fragment;
        // -1 means no group has expanded yet, so the first expansion always takes the switching
        // branch.
        lastExpandedGroup = -1;
    }

    @Override
    public void onGroupExpand(int i) {
        if (i != lastExpandedGroup) {
            TripMapFragment.setSelectedTrip(fragment, (LastFiveTripDetails) TripMapFragment.getTripList(fragment).get(i));
            TripMapFragment.getTripAdapter(fragment).selectedGroup = i;
            TripMapFragment.getTripListView(fragment).collapseGroup(lastExpandedGroup);
            fragment.fetchTripDetails(TripMapFragment.getSelectedTrip(fragment));
        } else {
            TripMapFragment.setSelectedTrip(fragment, (LastFiveTripDetails) TripMapFragment.getTripList(fragment).get(i));
            fragment.fetchTripDetails(TripMapFragment.getSelectedTrip(fragment));
        }

        lastExpandedGroup = i;
    }
}
