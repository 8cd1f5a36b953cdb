/*
 * Observer that forwards each non-null emission to the edit screen's handleUpdateResponse, cast to
 * Resource.
 */
package app.geofence.ui;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

/**
 * Hands the update result to the edit screen.
 */
public class CreateGeofenceCallback implements Observer {

    public final GeofenceFragment fragment;

    public CreateGeofenceCallback(GeofenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object data) {
        // A null emission is skipped; any other value must be a Resource, or the cast throws.
        if (data != null) {
            fragment.handleUpdateResponse((Resource) data);
        }
    }
}
