/*
 * Runs when the filter popup closes. If dataPending is set and both the saved ids and the saved
 * states exist, it clears the map objects, restores the saved states onto the sub types, refreshes
 * the filter list, resets the count text to the saved id count and requests driver insight for
 * those ids.
 */
package app.trip.detail;

import android.widget.PopupWindow;

import com.dalrafen.suzukiconnect.R;

/**
 * FilterDismissListener method
 */
public class FilterDismissListener implements PopupWindow.OnDismissListener {

    public final TripDetailFragment owner;

    public FilterDismissListener(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (owner.dataPending) {
            if (TripDetailFragment.getSelectedIds(owner) != null && TripDetailFragment.getSelectedStates(owner) != null) {
                TripDetailFragment.resetMapObjects(owner);
                owner.restoreSelection(TripDetailFragment.getSelectedStates(owner), TripDetailFragment.getSubTypes(owner));
                TripDetailFragment.getFilterAdapter(owner).notifyDataSetChanged();
                TripDetailFragment.getCountView(owner).setText(String.format(TripDetailFragment.getTripActivity(owner).getResources()
                        .getString(R.string.set_integer_value), TripDetailFragment.getSelectedIds(owner).size()));
                TripDetailFragment.requestDriverInsight(owner, TripDetailFragment.getSelectedIds(owner));
            }
        }

        // These two steps run on every dismissal, so a later toggle click treats the filter as
        // closed and there is no stale popup to reuse.
        TripDetailFragment.setFilterClosed(owner);
        TripDetailFragment.setFilterPopup(owner, null);
    }
}
