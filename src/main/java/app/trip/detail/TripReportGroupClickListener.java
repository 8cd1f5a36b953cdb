/*
 * Makes a tap on a group header only expand it, never collapse it.
 */
package app.trip.detail;

import android.view.View;
import android.widget.ExpandableListView;

public class TripReportGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final TripReportFragment host;

    public TripReportGroupClickListener(TripReportFragment tripReportFragment) {
        host = tripReportFragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        TripReportFragment.getTripListView(host).expandGroup(groupPosition);
        // Returning true marks the click as handled, so the list's default expand/collapse toggle
        // does not run.
        return true;
    }
}
