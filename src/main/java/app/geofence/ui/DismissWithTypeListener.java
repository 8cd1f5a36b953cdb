package app.geofence.ui;

import android.view.View;

/**
 * OK of the edit screen's delete confirmation: closes it and deletes the geofence.
 */
public class DismissWithTypeListener implements View.OnClickListener {

    public final GeofenceFragment fragment;
    public final int geoFenceId;

    public DismissWithTypeListener(GeofenceFragment fragment, int geoFenceId) {
        this.fragment = fragment;
        this.geoFenceId = geoFenceId;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteDialog.dismiss();
        fragment.deleteGeofence("D", geoFenceId);
    }
}
