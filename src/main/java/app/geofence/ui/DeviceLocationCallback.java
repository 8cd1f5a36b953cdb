/*
 * Location callback for the edit screen: the first result with a location becomes the fragment's
 * deviceLocation, is looked up as an address and marked, and then updates are stopped.
 */
package app.geofence.ui;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.here.android.mpa.common.GeoCoordinate;

/**
 * Takes the first fresh phone location for the edit screen, then stops the updates.
 */
public class DeviceLocationCallback extends LocationCallback {

    public final GeofenceFragment fragment;

    public DeviceLocationCallback(GeofenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        // With no last location nothing is set and updates keep running, so a later result can
        // still be used.
        if (location != null) {
            fragment.deviceLocation = new GeoCoordinate(location.getLatitude(), location.getLongitude());
            fragment.getAddressFromLocation(location);
            fragment.setLocationMarkerAndAddress();
            // Stopping comes last, after the fragment has the new coordinate.
            fragment.stopLocationUpdates();
        }
    }
}
