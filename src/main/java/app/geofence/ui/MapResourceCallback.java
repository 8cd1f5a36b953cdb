/*
 * Observer that forwards each non-null emission to the create screen's result handler, cast to
 * Resource.
 */
package app.geofence.ui;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

/**
 * Hands the create-geofence result to the create screen.
 */
public class MapResourceCallback implements Observer {

    public final CreateGeoFenceFragment owner;

    public MapResourceCallback(CreateGeoFenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object data) {
        // A null emission is skipped; any other value must be a Resource, or the cast throws.
        if (data != null) {
            CreateGeoFenceFragment.invokeOnCreateGeoFenceResult(owner, (Resource) data);
        }
    }
}
