package app.alert.history;

import android.view.View;

/**
 * Applies the first checkbox group under modeOne. Boxes are passed in the order three, two, four,
 * five, one, and only the fourth flag is true.
 */
public class FirstOptionClickListener implements View.OnClickListener {

    public final AlertSettingsFragment host;

    public FirstOptionClickListener(AlertSettingsFragment messageFragment) {
        this.host = messageFragment;
    }

    @Override
    public void onClick(View v) {

        // checking the first box also checks the second one
        if (host.checkBoxOne.isChecked())
            host.checkBoxTwo.setChecked(true);

        /// extract settings state from display (checkbox etc.)
        host.applySettings(host.modeOne, host.collectSettings(host.checkBoxThree.isChecked(),
                      host.checkBoxTwo.isChecked(), host.checkBoxFour.isChecked(),
                        host.checkBoxFive.isChecked(), host.checkBoxOne.isChecked()),
                false, false, false, true, false, false, false, false);
    }
}
