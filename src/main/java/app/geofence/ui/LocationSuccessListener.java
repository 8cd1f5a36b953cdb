/*
 * Receives the one-off last-known location for the create screen. A real location is stored as a
 * coordinate, the map is moved to it, and then the marker and address are set. A null location
 * makes the owner request location updates instead.
 */
package app.geofence.ui;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.here.android.mpa.common.GeoCoordinate;

/**
 * Implementation of success listener
 * for tracking current location
 */
public class LocationSuccessListener implements OnSuccessListener<Location> {

    public final CreateGeoFenceFragment owner;

    public LocationSuccessListener(CreateGeoFenceFragment owner) {
        this.owner =owner;
    }

    @Override
    public void onSuccess(Location location) {
        // The result can be null when no last location is known.
        if (location != null) {
            CreateGeoFenceFragment.setLocationCoordinate(owner, new GeoCoordinate(location.getLatitude(),
                    location.getLongitude()));
            CreateGeoFenceFragment.invokeSetLocationOnMap(owner, location);
            CreateGeoFenceFragment.setLocationMarkerAndAddress(owner);

        } else {
            CreateGeoFenceFragment.invokeRequestLocationUpdatesWithClient(owner);

        }
    }
}
