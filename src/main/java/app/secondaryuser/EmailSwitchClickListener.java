/*
 * On each click, recomputes the geofence alert state from the geofence SMS and email switches,
 * stores it on the fragment and passes it with getGeoFenceVal2 to updateSubmitStateFromAlerts.
 */
package app.secondaryuser;

import android.view.View;

public class EmailSwitchClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment screen;

    @Override
    public void onClick(View view) {
        EditSecondryUserFragment.setGeofenceState(this.screen, EditSecondryUserFragment.computeAlertStateFor(this.screen, EditSecondryUserFragment.getGeofenceSms(this.screen).isChecked(), EditSecondryUserFragment.getGeofenceEmail(this.screen).isChecked()));
        // The flags here are false, false, true, false, while the tow-away listeners pass false,
        // false, false, true.
        EditSecondryUserFragment.updateSubmitStateFromAlerts(this.screen, EditSecondryUserFragment.getGeofenceState(this.screen), EditSecondryUserFragment.getGeoFenceVal2(this.screen), false, false, true, false);
    }

    public EmailSwitchClickListener(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}
