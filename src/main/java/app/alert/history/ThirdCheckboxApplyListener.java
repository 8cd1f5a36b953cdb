/*
 * Click handler for the geo-fence alert settings: it may turn on a dependent checkbox, packs the
 * switch and checkbox states into a mask, and passes that mask with the saved default to
 * checkLayoutUpdated.
 */
package app.alert.history;

import android.view.View;

public class ThirdCheckboxApplyListener implements View.OnClickListener {
    public final AlertSettingsFragment host;

    public ThirdCheckboxApplyListener(AlertSettingsFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View view) {
        // Checking the first box forces the second one on as well.
        if (AlertSettingsFragment.getGeoFenceIcon(this.host).isChecked()) {
            AlertSettingsFragment.getGeoFenceOption1(this.host).setChecked(true);
        }
        // The forced box is set before getAlertMask reads the states, so the mask includes it; of
        // the eight trailing flags only the third is true, where the over-speed and low-fuel
        // listeners set the first and second.
        AlertSettingsFragment.checkLayoutUpdated(this.host, AlertSettingsFragment.getDefaultGeoFence(this.host), AlertSettingsFragment.getAlertMask(this.host, AlertSettingsFragment.getGeoFenceSwitch(this.host).isChecked(), AlertSettingsFragment.getGeoFenceOption1(this.host).isChecked(), AlertSettingsFragment.getGeoFenceOption2(this.host).isChecked(), AlertSettingsFragment.getGeoFenceOption3(this.host).isChecked(), AlertSettingsFragment.getGeoFenceIcon(this.host).isChecked()), false, false, true, false, false, false, false, false);
    }
}
