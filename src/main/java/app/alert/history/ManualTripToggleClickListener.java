package app.alert.history;

import android.view.View;

public class ManualTripToggleClickListener implements View.OnClickListener {

    public final AlertSettingsFragment settings;

    public ManualTripToggleClickListener(AlertSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Checking push also forces email on, so the mask below always includes email whenever
        // push is set.
        if (AlertSettingsFragment.getPushCheckBox(settings).isChecked()) {
            AlertSettingsFragment.getEmailCheckBox(settings).setChecked(true);
        }
        // The mask reads the boxes after that adjustment; of the eight trailing literal flags,
        // only the sixth is true.
        AlertSettingsFragment.saveSettings(settings,
                AlertSettingsFragment.getSettingsId(settings),
                AlertSettingsFragment.buildSettingsMask(settings,
                        AlertSettingsFragment.getSmsCheckBox(settings).isChecked(),
                        AlertSettingsFragment.getEmailCheckBox(settings).isChecked(),
                        AlertSettingsFragment.getCallCheckBox(settings).isChecked(),
                        AlertSettingsFragment.getAppCheckBox(settings).isChecked(),
                        AlertSettingsFragment.getPushCheckBox(settings).isChecked()),
                false, false, false, false, false,
                true, false, false);
    }
}
