package app.geofence.ui;

import com.dalrafen.suzukiconnect.model.Resource;

public class GeoFenceListResourceObserver implements b.a.b.l {

    public final GeofenceListFragment fragment;

    public GeoFenceListResourceObserver(final GeofenceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final Object data) {
        final Resource resource = (Resource) data;
        GeofenceListFragment.dispatchGeofencesLoaded(fragment, resource);
    }
}
