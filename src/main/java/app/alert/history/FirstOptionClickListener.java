/*
 * Click handler for the tow-away checkboxes of an AlertSettingsFragment. A checked towAwayIcon
 * forces towAwayOption1 on before any state is read, so the computeAlertMask result includes it;
 * isLayoutUpdated receives defaultTowAway, that mask and eight flags with only the fourth true.
 */
package app.alert.history;

import android.view.View;

public class FirstOptionClickListener implements View.OnClickListener {

    public final AlertSettingsFragment host;

    public FirstOptionClickListener(AlertSettingsFragment messageFragment) {
        this.host = messageFragment;
    }

    @Override
    public void onClick(View v) {

        // checking the first box also checks the second one
        if (host.towAwayIcon.isChecked())
            host.towAwayOption1.setChecked(true);

        /// extract settings state from display (checkbox etc.)
        host.isLayoutUpdated(host.defaultTowAway, host.computeAlertMask(host.towAwaySwitch.isChecked(),
                      host.towAwayOption1.isChecked(), host.towAwayOption2.isChecked(),
                        host.towAwayOption3.isChecked(), host.towAwayIcon.isChecked()),
                false, false, false, true, false, false, false, false);
    }
}
