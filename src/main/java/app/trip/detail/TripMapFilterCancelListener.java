/*
 * Closes the trip map filter popup without clearing the map or re-reading the selection.
 */
package app.trip.detail;

import android.view.View;

public class TripMapFilterCancelListener implements View.OnClickListener {
    public final TripMapFragment owner;

    public TripMapFilterCancelListener(TripMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TripMapFragment.getFilterPopup(owner).dismiss();
    }
}
