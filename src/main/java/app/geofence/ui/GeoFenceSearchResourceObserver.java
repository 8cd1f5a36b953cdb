package app.geofence.ui;

import com.dalrafen.suzukiconnect.model.Resource;

public class GeoFenceSearchResourceObserver implements b.a.b.l {

    public final GeofenceListFragment fragment;

    public GeoFenceSearchResourceObserver(final GeofenceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final Object data) {
        final Resource resource = (Resource) data;
        // Null emissions are ignored, so handleActionResult only sees a real action result.
        if (resource != null) {
            GeofenceListFragment.handleActionResult(fragment, resource);
        }
    }
}
