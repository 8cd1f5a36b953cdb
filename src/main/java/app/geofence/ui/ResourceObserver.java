/*
 * Forwards each non-null vehicle-location Resource from the observed data to the create screen's
 * vehicle location handler.
 */
package app.geofence.ui;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.GetVehicleLocationResponse;

/**
 * Observer that hands every received resource
 * to the create geofence screen
 */
public class ResourceObserver implements Observer<Resource<GetVehicleLocationResponse>> {

    public final CreateGeoFenceFragment owner;

    public ResourceObserver(CreateGeoFenceFragment owner) {
        this.owner =owner;
    }

    @Override
    public void onChanged(Resource<GetVehicleLocationResponse> resource) {
        // Updates can arrive as null; these are dropped before reaching the screen.
        if (resource == null) {
            return;
        }

        CreateGeoFenceFragment.invokeOnVehicleLocationResult(owner, resource);

    }

}
