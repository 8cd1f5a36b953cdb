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
        CurrentAlertsFragment.getPendingDialog(fragment).dismiss();
        CurrentAlertsFragment.getHostActivity(fragment);
        // The name and pending fragment must both be staged before showPendingFragment, which runs
        // last and shows what was staged.
        CurrentAlertsFragment.getHostActivity(fragment).currentFragmentName = ClassNames.claimFragmentName;
        CurrentAlertsFragment.getHostActivity(fragment).pendingFragment = new NearbyFuelStationFragment();
        CurrentAlertsFragment.getHostActivity(fragment).showPendingFragment();
    }
}
