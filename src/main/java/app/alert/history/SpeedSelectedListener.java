/*
 * Spinner listener for the over-speed value. The selected position indexes the fragment's speed
 * option strings. A non-empty entry is logged to analytics, parsed as an integer, stored as the
 * over-speed value and then passed to checkOverSpeedValueChanged.
 */
package app.alert.history;

import android.view.View;
import android.widget.AdapterView;

import app.dialog.AppUtils;

public class SpeedSelectedListener implements AdapterView.OnItemSelectedListener {

    public final AlertSettingsFragment owner;

    public SpeedSelectedListener(AlertSettingsFragment alertSettingsFragment){

        this.owner = alertSettingsFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        String option = AlertSettingsFragment.getSpeedOptions(owner)[pos];
        // An empty entry is skipped, so selecting it changes nothing. Any other entry must hold
        // only digits, or parseInt throws NumberFormatException; for example, the entry "80"
        // stores 80.
        if(!option.isEmpty()) {

            AppUtils.logAnalyticsEvent(AlertSettingsFragment.getHostActivity(owner),
                    "User changes speed value for overspeed alert",
                    "SConnect_Android_Manage_Alerts_Speed", "Manage Alert");
            AlertSettingsFragment.setOverSpeedValue(owner, Integer.parseInt(option));
            int index = Integer.parseInt(option);
            AlertSettingsFragment.checkOverSpeedValueChanged(owner, index);

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
