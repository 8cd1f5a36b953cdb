/*
 * LiveData observer that casts each emitted value to Resource and passes it, with the list
 * fragment, to dispatchGeofencesLoaded; a null value is passed on without a check.
 */
package app.geofence.ui;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

public class GeoFenceListResourceObserver implements Observer {

    public final GeofenceListFragment fragment;

    public GeoFenceListResourceObserver(final GeofenceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object data) {
        final Resource resource = (Resource) data;
        GeofenceListFragment.dispatchGeofencesLoaded(fragment, resource);
    }
}
