/*
 * Checked-change listener for the trip-suspended master toggle. It stores the new state on the
 * fragment and then branches on it. When the toggle is on, the dependent layout is shown. When it
 * is off, the icon, the three option checkboxes and the expand toggle are unchecked and the layout
 * is hidden.
 */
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
        // The state is written before the check, so the branch below reads the value that was just
        // set rather than an older one.
        AlertSettingsFragment.setTripSuspendedEnabled(owner,b);

        if(AlertSettingsFragment.isTripSuspendedEnabled(owner)){
            AlertSettingsFragment.getTripSuspendedLayout(owner).setVisibility(View.VISIBLE);
        }else{
            // Turning the master off clears every dependent toggle and hides both sections.
            // Section one is shown only while the master is on.
            AlertSettingsFragment.getTripSuspendedIcon(owner).setChecked(false);
            AlertSettingsFragment.getTripSuspendedOption2(owner).setChecked(false);
            AlertSettingsFragment.getTripSuspendedOption1(owner).setChecked(false);
            AlertSettingsFragment.getTripSuspendedOption3(owner).setChecked(false);
            AlertSettingsFragment.getExpandTripSuspended(owner).setChecked(false);
            AlertSettingsFragment.getTripSuspendedLayout(owner).setVisibility(View.GONE);
            AlertSettingsFragment.getTripSuspendedLayout(owner).setVisibility(View.GONE);
        }


    }
}
