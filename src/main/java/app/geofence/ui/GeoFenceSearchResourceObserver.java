/*
 * LiveData observer that casts each emitted value to Resource and, only when it is not null,
 * passes it with the list fragment to handleActionResult for processing.
 */
package app.geofence.ui;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

public class GeoFenceSearchResourceObserver implements Observer {

    public final GeofenceListFragment fragment;

    public GeoFenceSearchResourceObserver(final GeofenceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object data) {
        final Resource resource = (Resource) data;
        if (resource != null) {
            GeofenceListFragment.handleActionResult(fragment, resource);
        }
    }
}
