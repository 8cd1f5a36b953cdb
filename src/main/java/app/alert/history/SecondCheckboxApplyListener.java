/*
 * Click handler for the low-fuel alert settings: it may turn on a dependent checkbox, packs the
 * switch and checkbox states into a mask, and passes that mask with the saved default to
 * checkLayoutUpdated.
 */
package app.alert.history;

import android.view.View;

public class SecondCheckboxApplyListener implements View.OnClickListener {
    public final AlertSettingsFragment host;

    public SecondCheckboxApplyListener(AlertSettingsFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View view) {
        // Checking the first box forces the second one on as well.
        if (AlertSettingsFragment.getLowFuelIcon(this.host).isChecked()) {
            AlertSettingsFragment.getLowFuelOption1(this.host).setChecked(true);
        }
        // The forced box is set before getAlertMask reads the states, so the mask includes it; of
        // the eight trailing flags only the second is true, where the over-speed and geo-fence
        // listeners set the first and third.
        AlertSettingsFragment.checkLayoutUpdated(this.host, AlertSettingsFragment.getDefaultLowFuel(this.host), AlertSettingsFragment.getAlertMask(this.host, AlertSettingsFragment.getLowFuelSwitch(this.host).isChecked(), AlertSettingsFragment.getLowFuelOption1(this.host).isChecked(), AlertSettingsFragment.getLowFuelOption2(this.host).isChecked(), AlertSettingsFragment.getLowFuelOption3(this.host).isChecked(), AlertSettingsFragment.getLowFuelIcon(this.host).isChecked()), false, true, false, false, false, false, false, false);
    }
}
