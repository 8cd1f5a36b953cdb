/*
 * Click listener that makes the first trip-suspended option follow the trip-suspended icon
 * checkbox: checked when the icon is checked, cleared otherwise. The other options are not
 * touched.
 */
package app.alert.history;

import android.view.View;

public class ToggleCheckListener implements View.OnClickListener {

    public final AlertSettingsFragment owner;


    public ToggleCheckListener(AlertSettingsFragment alertSettingsFragment){

        this.owner = alertSettingsFragment;
    }

    @Override
    public void onClick(View view) {

        if(!AlertSettingsFragment.getTripSuspendedIcon(owner).isChecked()){

            AlertSettingsFragment.getTripSuspendedOption1(owner).setChecked(false);

        }else{

            AlertSettingsFragment.getTripSuspendedOption1(owner).setChecked(true);
        }
    }
}
