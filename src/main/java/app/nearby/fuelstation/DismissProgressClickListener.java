/*
 * Button handler for the detail fragment's one-button error dialog; it dismisses the dialog that
 * the fragment stored.
 */
package app.nearby.fuelstation;

import android.view.View;

public class DismissProgressClickListener implements View.OnClickListener {
    public final NearbyFuelStationDetailFragment owner;

    public DismissProgressClickListener(NearbyFuelStationDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NearbyFuelStationDetailFragment.getDialog(owner).dismiss();
    }
}
