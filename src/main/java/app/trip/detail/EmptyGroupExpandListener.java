package app.trip.detail;

import android.widget.ExpandableListView;

/**
 * Handles group expansion in an expandable list by doing nothing and ignores the fragment passed
 * in.
 */
public class EmptyGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public EmptyGroupExpandListener(TripDetailFragment owner) {
    }

    @Override
    public void onGroupExpand(int pos) {
    }
}
