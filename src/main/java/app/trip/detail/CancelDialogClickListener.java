/*
 * Dismisses the trip map fragment's current dialog and then clears its stored reference to it.
 */
package app.trip.detail;

import android.view.View;

public class CancelDialogClickListener implements View.OnClickListener {
    public final TripMapFragment owner;

    public CancelDialogClickListener(TripMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TripMapFragment.getDialog(owner).dismiss();
        TripMapFragment.setDialog(owner, null);
    }
}
