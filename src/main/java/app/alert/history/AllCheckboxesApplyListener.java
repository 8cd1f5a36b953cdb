/*
 * Click handler for the over-speed alert settings: it may turn on a dependent checkbox, packs the
 * switch and checkbox states into a mask, and passes that mask with the saved default to
 * checkLayoutUpdated.
 */
package app.alert.history;

import android.view.View;

public class AllCheckboxesApplyListener implements View.OnClickListener {
    public final AlertSettingsFragment host;

    public AllCheckboxesApplyListener(AlertSettingsFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View view) {
        // Checking the first box forces the second one on as well.
        if (AlertSettingsFragment.getOverSpeedIcon(this.host).isChecked()) {
            AlertSettingsFragment.getOverSpeedOption1(this.host).setChecked(true);
        }
        // The forced box is set before getAlertMask reads the states, so the mask includes it; of
        // the eight trailing flags only the first is true, where the low-fuel and geo-fence
        // listeners set the second and third.
        AlertSettingsFragment.checkLayoutUpdated(this.host, AlertSettingsFragment.getDefaultOverSpeed(this.host), AlertSettingsFragment.getAlertMask(this.host, AlertSettingsFragment.getOverSpeedSwitch(this.host).isChecked(), AlertSettingsFragment.getOverSpeedOption1(this.host).isChecked(), AlertSettingsFragment.getOverSpeedOption2(this.host).isChecked(), AlertSettingsFragment.getOverSpeedOption3(this.host).isChecked(), AlertSettingsFragment.getOverSpeedIcon(this.host).isChecked()), true, false, false, false, false, false, false, false);
    }
}
