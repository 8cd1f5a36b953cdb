/*
 * Click handler that dismisses the fuel-station fragment's alert dialog and then pops one step off
 * the hosting activity's navigation.
 */
package app.nearby.fuelstation;

import android.view.View;

public class CloseFilterClickListener implements View.OnClickListener {
    public final NearbyFuelStationFragment owner;

    public CloseFilterClickListener(NearbyFuelStationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NearbyFuelStationFragment.getAlertDialog(owner).dismiss();
        NearbyFuelStationFragment.getBaseActivity(owner).popOneStep();
    }
}
