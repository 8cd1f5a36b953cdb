/*
 * Tracks the last expanded group. Expanding a different group collapses the previous one and marks
 * the new group in the adapter. Each expansion records the group's report as the host's selected
 * trip and requests that trip's trajectory.
 */
package app.trip.detail;

import android.widget.ExpandableListView;

import com.dalrafen.suzukiconnect.parser.network_beans.MyTripReportDetails;

public class TripReportGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final TripReportFragment host;
    public int lastExpandedGroup;

    public TripReportGroupExpandListener(TripReportFragment tripReportFragment) {

        host = tripReportFragment;
        // -1 means no group has been expanded yet.
        lastExpandedGroup = -1;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

        // For example, with group 2 expanded, expanding group 5 selects report 5, sets the adapter
        // position to 5, collapses group 2 and requests the trajectory. Expanding group 2 again
        // only reselects it and requests the trajectory again.
        if(groupPosition != lastExpandedGroup)
        {
            TripReportFragment.setSelectedTrip(host, (MyTripReportDetails)TripReportFragment.getTripList4(host).get(groupPosition));
            TripReportFragment.getTripAdapter(host).selectedPosition = groupPosition;
            TripReportFragment.getTripListView(host).collapseGroup(lastExpandedGroup);
            host.requestTrajectory(TripReportFragment.getSelectedTrip(host));
        }
        else
        {
            TripReportFragment.setSelectedTrip(host, (MyTripReportDetails)TripReportFragment.getTripList4(host).get(groupPosition));
            host.requestTrajectory(TripReportFragment.getSelectedTrip(host));
        }
        lastExpandedGroup = groupPosition;
    }
}
