/*
 * Handles clicks on the geofence email checkbox, which may stay checked only when the email input
 * is non-empty. It then recomputes the geofence state from the geofence SMS and email checkboxes
 * and refreshes the submit state with the third of four flags set.
 */
package app.secondaryuser;

import android.view.View;
import android.widget.Toast;

/**
 * Custom Click Listener for Tertiary Email alert
 */

public class TertiaryEmailAlertClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment owner;

    public TertiaryEmailAlertClickListener(EditSecondryUserFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if(EditSecondryUserFragment.getGeofenceEmail(owner).isChecked()){
            // Checking the box with no email entered unchecks it again and shows a short toast; a
            // box that stays checked is set checked again, which changes nothing.
            if(!EditSecondryUserFragment.isEmailInputEmpty(owner)){
                EditSecondryUserFragment.getGeofenceEmail(owner).setChecked(true);
            } else {
                EditSecondryUserFragment.getGeofenceEmail(owner).setChecked(false);
                Toast.makeText(EditSecondryUserFragment.getHostActivity(owner), "Please enter email ID inorder to enable email alert permissions", Toast.LENGTH_SHORT).show();
            }
        } else {
            EditSecondryUserFragment.getGeofenceEmail(owner).setChecked(false);
        }

        // This runs after the checkbox is corrected, so a forced uncheck counts in the state
        // computed here.
        EditSecondryUserFragment.setGeofenceState(owner, EditSecondryUserFragment.computeAlertStateFor(
                owner, EditSecondryUserFragment.getGeofenceSms(owner).isChecked(),
                EditSecondryUserFragment.getGeofenceEmail(owner).isChecked()));
        EditSecondryUserFragment.updateSubmitStateFor(owner, EditSecondryUserFragment.getGeofenceState(owner),
                EditSecondryUserFragment.getGeoFenceVal2(owner), false, false,
                true, false);
    }
}
