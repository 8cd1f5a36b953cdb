/*
 * Handles the fuel dialog's action button. It opens nearby fuel stations for the alert and list
 * position it was created with, then closes that dialog.
 */
package app.alert.history;

import android.view.View;

import com.dalrafen.suzukiconnect.model.AlertInfo;

public class AlertDeleteClickListener implements View.OnClickListener {

    public final CurrentAlertsFragment fragment;
    public final AlertInfo alert;
    public final int position;

    public AlertDeleteClickListener(CurrentAlertsFragment fragment, AlertInfo alert, int position) {
        this.fragment = fragment;
        this.alert = alert;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CurrentAlertsFragment.openNearbyFuelStationsOf(fragment, alert, position);
        CurrentAlertsFragment.getFuelDialog(fragment).dismiss();
        // After the dismiss, the stored dialog is set to null, so the fragment keeps no reference
        // to a closed dialog.
        CurrentAlertsFragment.setFuelDialog(fragment, null);
    }
}
