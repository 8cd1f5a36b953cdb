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
        // Closes the confirm dialog before switching screens.
        AlertHistoryFragment.getConfirmDialog(this.owner).dismiss();
        AlertHistoryFragment.getHostActivity(this.owner);
        AlertHistoryFragment.getHostActivity(this.owner).fragmentName = ClassNames.claimFragmentName;
        AlertHistoryFragment.getHostActivity(this.owner).fragment = new NearbyFuelStationFragment();
        // Called last, after both the name and the fragment instance have been set on the
        // activity.
        AlertHistoryFragment.getHostActivity(this.owner).showFragment();
    }
}
