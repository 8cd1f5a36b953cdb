/*
 * Stores each checkbox change into the adapter's check states, keyed by the group position that
 * getGroupView put in the checkbox tag.
 */
package app.trip.detail;

import android.widget.CompoundButton;

public class TripCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RecentTripsAdapter adapter;

    public TripCheckListener(RecentTripsAdapter adapter) {
        this.adapter= adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The tag is cast to Integer and unboxed, so it must be set before this listener can fire.
        RecentTripsAdapter.getCheckedStates(adapter).put((Integer) button.getTag(), isChecked);
    }
}
