/*
 * Handles a tap on a trip group by expanding it and returning true. This consumes the click, so
 * the list's own expand/collapse toggle does not run and a tapped group stays open.
 */
package app.trip.detail;

import android.view.View;
import android.widget.ExpandableListView;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final TripMapFragment fragment;

    public GroupClickListener(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        TripMapFragment.getTripListView(fragment).expandGroup(i);
        return true;
    }
}
