/*
 * LiveData observer that casts each emitted value to Resource and, when it is not null, hands it
 * to the geofence fragment's vehicle location handler.
 */
package app.geofence.ui;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

public class MapResourceObserver implements Observer {

    public final GeofenceFragment fragment;

    public MapResourceObserver(final GeofenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object data) {
        final Resource resource = (Resource) data;
        if (resource != null) {
            fragment.handleVehicleLocationResponse(resource);
        }
    }
}
