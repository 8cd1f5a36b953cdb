package app.alert.history;

import android.view.View;
import android.widget.CompoundButton;

public class AlertToggleChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final AlertSettingsFragment owner;


    public AlertToggleChangeListener(AlertSettingsFragment alertSettingsFragment){

        this.owner = alertSettingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The flag is stored first because isMasterEnabled reads it back just below.
        AlertSettingsFragment.setMasterEnabled(owner,b);

        if(AlertSettingsFragment.isMasterEnabled(owner)){
            AlertSettingsFragment.getSectionOneLayout(owner).setVisibility(View.GONE);
        }else{
            // Turning the master off clears every dependent toggle and hides both sections.
            // Section one is hidden in either branch.
            AlertSettingsFragment.getMasterToggle(owner).setChecked(false);
            AlertSettingsFragment.getExtraToggle1(owner).setChecked(false);
            AlertSettingsFragment.getMasterSubToggle(owner).setChecked(false);
            AlertSettingsFragment.getExtraToggle2(owner).setChecked(false);
            AlertSettingsFragment.getExtraToggle3(owner).setChecked(false);
            AlertSettingsFragment.getSectionOneLayout(owner).setVisibility(View.GONE);
            AlertSettingsFragment.getSectionTwoLayout(owner).setVisibility(View.GONE);
        }


    }
}
