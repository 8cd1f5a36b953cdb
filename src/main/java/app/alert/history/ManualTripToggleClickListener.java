/*
 * Recomputes the trip-off alert mask from the switch and its option checkboxes whenever one is
 * clicked. It then passes the mask, with the default value, to the settings fragment's update
 * check.
 */
package app.alert.history;

import android.view.View;

public class ManualTripToggleClickListener implements View.OnClickListener {

    public final AlertSettingsFragment settings;

    public ManualTripToggleClickListener(AlertSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Option 1 is forced on while the icon option is checked. This happens before the mask is
        // built, so the mask includes it.
        if (AlertSettingsFragment.getTripOffIcon(settings).isChecked()) {
            AlertSettingsFragment.getTripOffOption1(settings).setChecked(true);
        }
        // Of the eight trailing flags, only the sixth is true.
        AlertSettingsFragment.checkLayoutUpdated(settings,
                AlertSettingsFragment.getDefaultTripOff(settings),
                AlertSettingsFragment.getAlertMask(settings,
                        AlertSettingsFragment.getTripOffSwitch(settings).isChecked(),
                        AlertSettingsFragment.getTripOffOption1(settings).isChecked(),
                        AlertSettingsFragment.getTripOffOption2(settings).isChecked(),
                        AlertSettingsFragment.getTripOffOption3(settings).isChecked(),
                        AlertSettingsFragment.getTripOffIcon(settings).isChecked()),
                false, false, false, false, false,
                true, false, false);
    }
}
