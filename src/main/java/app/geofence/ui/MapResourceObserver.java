package app.geofence.ui;

import com.dalrafen.suzukiconnect.model.Resource;

public class MapResourceObserver implements b.a.b.l {

    public final GeofenceFragment fragment;

    public MapResourceObserver(final GeofenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final Object data) {
        final Resource resource = (Resource) data;
        // Null emissions are dropped, so handleResource always receives a resource.
        if (resource != null) {
            GeofenceFragment.handleResource(fragment, resource);
        }
    }
}
