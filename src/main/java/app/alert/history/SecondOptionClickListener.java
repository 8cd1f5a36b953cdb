/*
 * Click handler for the trip-on checkboxes of an AlertSettingsFragment. A checked tripOnIcon
 * forces tripOnOption1 on before any state is read, so the computeAlertMask result includes it;
 * isLayoutUpdated receives defaultTripOn, that mask and eight flags with only the fifth true.
 */
package app.alert.history;

import android.view.View;

public class SecondOptionClickListener implements View.OnClickListener {

    public final AlertSettingsFragment host;

    public SecondOptionClickListener(AlertSettingsFragment messageFragment) {
        this.host = messageFragment;
    }

    @Override
    public void onClick(View v) {

        // checking the sixth box also checks the seventh one
        if (host.tripOnIcon.isChecked())
            host.tripOnOption1.setChecked(true);

        /// extract settings state from display (checkbox etc.)
        host.isLayoutUpdated(host.defaultTripOn, host.computeAlertMask(host.tripOnSwitch.isChecked(),
                      host.tripOnOption1.isChecked(), host.tripOnOption2.isChecked(),
                        host.tripOnOption3.isChecked(), host.tripOnIcon.isChecked()),
                false, false, false, false, true, false, false, false);
    }
}
