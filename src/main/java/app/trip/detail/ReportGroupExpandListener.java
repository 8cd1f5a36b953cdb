package app.trip.detail;

import android.widget.ExpandableListView;

/**
 * ReportGroupExpandListener method
 */
public class ReportGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final TripDetailFragment2 owner;

    public ReportGroupExpandListener(TripDetailFragment2 owner) {
        this.owner = owner;
    }

    /**
     * Re-measures the behaviour list for the expanded group at pos after each expansion.
     */
    @Override
    public void onGroupExpand(int pos) {
        owner.measureListHeight(owner.getBehaviourList(), pos);
    }
}
