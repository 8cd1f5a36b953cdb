/*
 * Closes the confirm dialog and switches the activity to a new NearbyFuelStationFragment
 * registered under ClassNames.claimFragmentName.
 */
package app.alert.history;

import android.view.View;
import app.nearby.fuelstation.NearbyFuelStationFragment;
import app.registry.ClassNames;

public class DismissAndReloadListener implements View.OnClickListener {
    public final AlertHistoryFragment owner;

    public DismissAndReloadListener(AlertHistoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.confirmDialog.dismiss();
        this.owner.activity5.requestedScreenName = ClassNames.claimFragmentName;
        this.owner.activity5.currentFragment = new NearbyFuelStationFragment();
        // replaceScreen takes no arguments; the two activity fields assigned just above are the
        // only inputs this listener gives it.
        this.owner.activity5.replaceScreen();
    }
}
