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
        // A pending dismissal rolls back to the last saved selection, but only once both saved ids
        // and states exist.
        if (owner.dataPending) {
            if (owner.getSelectedIds() != null && owner.getSelectedStates() != null) {
                owner.resetMapObjects();
                owner.restoreSelection(owner.getSelectedStates(), owner.getSubTypes());
                owner.getFilterAdapter().notifyDataSetChanged();
                owner.getCountView().setText(String.format(owner.getTripActivity().getResources()
                        .getString(R.string.set_integer_value), owner.getSelectedIds().size()));
                owner.requestDriverInsight(owner.getSelectedIds());
            }
        }

        // Runs on every dismissal, pending or not, and leaves the owner with no popup referenced.
        owner.setFilterClosed();
        owner.setFilterPopup(null);
    }
}
