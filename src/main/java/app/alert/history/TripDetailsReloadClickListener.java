/*
 * Closes the alerts dialog and switches the host activity to a new NearbyFuelStationFragment under
 * the claimFragmentName screen name.
 */
package app.alert.history;

import android.view.View;

import app.nearby.fuelstation.NearbyFuelStationFragment;
import app.registry.ClassNames;

public class TripDetailsReloadClickListener implements View.OnClickListener {

    public final CurrentAlertsFragment fragment;

    public TripDetailsReloadClickListener(CurrentAlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CurrentAlertsFragment.getDialog(fragment).dismiss();
        CurrentAlertsFragment.getHostActivity(fragment);
        CurrentAlertsFragment.getHostActivity(fragment).requestedScreenName = ClassNames.claimFragmentName;
        CurrentAlertsFragment.getHostActivity(fragment).currentFragment = new NearbyFuelStationFragment();
        // Both the screen name and the fragment are set on the activity before replaceScreen is
        // called.
        CurrentAlertsFragment.getHostActivity(fragment).replaceScreen();
    }
}
