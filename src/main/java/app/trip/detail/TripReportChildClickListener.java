/*
 * Opens a trip report detail screen when a child row of the trip report list is tapped. It logs an
 * analytics event and sets the host activity's requested screen name and current fragment. It
 * passes the tapped group's report as the "trip_data" argument and then swaps the screen.
 */
package app.trip.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import app.dialog.AppUtils;
import app.registry.ClassNames;

import com.dalrafen.suzukiconnect.parser.network_beans.MyTripReportDetails;

public class TripReportChildClickListener implements ExpandableListView.OnChildClickListener {

    public final TripReportFragment host;

    public TripReportChildClickListener(TripReportFragment tripReportFragment) {
        host = tripReportFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        AppUtils.logAnalyticsEvent(TripReportFragment.getHostActivity(host),"User taps on any manual/consolidated trip on my reports tabs to view details","SConnect_Android_Trip Summary_ViewReportDetail","My Report");
        TripReportFragment.getHostActivity(host).requestedScreenName = ClassNames.reminderFragmentName;
        TripReportFragment.getHostActivity(host).currentFragment=new TripReportDetailFragment();
        Bundle bundle=new Bundle();
        // The report is chosen by groupPosition and childPosition is ignored, so every child row
        // of a group opens that group's report.
        bundle.putSerializable("trip_data",( MyTripReportDetails)TripReportFragment.getTripAdapter(host).reports.get(groupPosition));
        // Arguments must be set before replaceScreen() displays the fragment.
        TripReportFragment.getHostActivity(host).currentFragment.setArguments(bundle);
        TripReportFragment.getHostActivity(host).replaceScreen();
        // Returning false reports the click as not handled, so the list's default child-click
        // handling still runs.
        return false;
    }
}
