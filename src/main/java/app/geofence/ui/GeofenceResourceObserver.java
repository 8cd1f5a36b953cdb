/*
 * Receives the result of the view screen's geofence action and passes each non-null Resource to
 * GeoFenceViewFragment.handleDeleteResponse.
 */
package app.geofence.ui;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

public class GeofenceResourceObserver implements Observer {
    public final GeoFenceViewFragment geoFenceViewFragment;

    public GeofenceResourceObserver(final GeoFenceViewFragment geoFenceViewFragment){

        this.geoFenceViewFragment=geoFenceViewFragment;
    }


    @Override
    public void onChanged(final Object object) {
        Resource resource = (Resource) object;
        // Null updates are ignored, so handleDeleteResponse never gets null.
        if(null != resource){
            geoFenceViewFragment.handleDeleteResponse(resource);
        }
    }
}
