/*
 * Accepting the geofence alert dialog closes the dialog and stores true under
 * GEO_FENCE_ALERT_DECISION_TAKEN in preferences. It then opens live tracking.
 */
package app.alert.history;

import android.view.View;

import app.dialog.AppPrefs;

public class GeoFenceAlertClickListener implements View.OnClickListener {

    public final CurrentAlertsFragment fragment;

    public GeoFenceAlertClickListener(CurrentAlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CurrentAlertsFragment.getDialog(fragment).dismiss();
        AppPrefs.putBoolean(CurrentAlertsFragment.getHostActivity(fragment), "GEO_FENCE_ALERT_DECISION_TAKEN", true);
        CurrentAlertsFragment.openLiveTrackingOf(fragment);
    }
}
