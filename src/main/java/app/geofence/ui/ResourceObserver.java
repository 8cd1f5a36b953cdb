package app.geofence.ui;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

/**
 * Observer that hands every received resource
 * to the create geofence screen
 */
public class ResourceObserver implements Observer<Resource> {

    public final CreateGeoFenceFragment owner;

    public ResourceObserver(CreateGeoFenceFragment owner) {
        this.owner =owner;
    }

    @Override
    public void onChanged(Resource resource) {
        // Null updates are dropped; every other resource, whatever its state, goes to
        // handleVehicleLocationResponse.
        if (resource == null) {
            return;
        }

        CreateGeoFenceFragment.handleVehicleLocationResponse(owner, resource);

    }

}
