/*
 * Location callback for the create screen: the first result that carries a location is stored on
 * the fragment as a coordinate, placed on the map with its marker and address, and then location
 * updates are stopped.
 */
package app.geofence.ui;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.here.android.mpa.common.GeoCoordinate;

/**
 * Takes the first fresh phone location for the create screen, then stops the updates.
 */
public class CurrentLocationCallback extends LocationCallback {

    public final CreateGeoFenceFragment owner;

    public CurrentLocationCallback(CreateGeoFenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        // A result without a last location changes nothing and leaves updates running, so a later
        // result can still be used.
        if (location != null) {
            CreateGeoFenceFragment.setLocationCoordinate(owner, new GeoCoordinate(location.getLatitude(),
                    location.getLongitude()));
            CreateGeoFenceFragment.invokeSetLocationOnMap(owner, location);
            CreateGeoFenceFragment.setLocationMarkerAndAddress(owner);
            // Updates stop only after a usable location has been applied.
            CreateGeoFenceFragment.stopLocationUpdates(owner);
        }
    }
}
