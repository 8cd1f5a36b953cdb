/*
 * Success listener for the last-known-location task of the edit screen: a found location is
 * applied like a fresh one.
 */
package app.geofence.ui;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.here.android.mpa.common.GeoCoordinate;

/**
 * The phone's last known location for the edit screen; without one, fresh updates are requested.
 */
public class LastLocationSuccessListener implements OnSuccessListener<Location> {

    public final GeofenceFragment fragment;

    public LastLocationSuccessListener(GeofenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Location location) {
        // The task can succeed with a null location.
        if (location != null) {
            fragment.deviceLocation = new GeoCoordinate(location.getLatitude(), location.getLongitude());
            fragment.getAddressFromLocation(location);
            fragment.setLocationMarkerAndAddress();
        } else {
            // In that case live location updates are requested instead.
            fragment.requestLocationUpdates();
        }
    }
}
