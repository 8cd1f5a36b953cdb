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
        if (AlertSettingsFragment.getGroupOneBox1(this.host).isChecked()) {
            // Set before the read below, so the forced value is applied.
            AlertSettingsFragment.getGroupOneBox2(this.host).setChecked(true);
        }
        AlertSettingsFragment alertSettingsFragment = this.host;
        // Boxes are passed in the order 3, 2, 4, 5, 1. Of the eight trailing flags only the first
        // is true, marking group one.
        AlertSettingsFragment.applySelection(alertSettingsFragment, AlertSettingsFragment.getGroupOneId(alertSettingsFragment), AlertSettingsFragment.buildSelection(this.host, AlertSettingsFragment.getGroupOneBox3(this.host).isChecked(), AlertSettingsFragment.getGroupOneBox2(this.host).isChecked(), AlertSettingsFragment.getGroupOneBox4(this.host).isChecked(), AlertSettingsFragment.getGroupOneBox5(this.host).isChecked(), AlertSettingsFragment.getGroupOneBox1(this.host).isChecked()), true, false, false, false, false, false, false, false);
    }
}
