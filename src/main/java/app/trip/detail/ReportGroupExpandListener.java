/*
 * When a group expands, passes the behaviour list and the expanded group's position to
 * TripReportDetailFragment.measureListHeight.
 */
package app.trip.detail;

import android.widget.ExpandableListView;

/**
 * ReportGroupExpandListener method
 */
public class ReportGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final TripReportDetailFragment owner;

    public ReportGroupExpandListener(TripReportDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupExpand(int pos) {
        owner.measureListHeight(owner.getBehaviourList(), pos);
    }
}
