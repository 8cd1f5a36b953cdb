/*
 * Map engine init callback: only when there is no error does it let the geofence fragment set up
 * its map; otherwise it logs the error and the map stays uninitialised.
 */
package app.geofence.ui;

import com.here.android.mpa.common.OnEngineInitListener;

import common.util.CommonUtils;

public class MapInitListener implements OnEngineInitListener {

    public final GeofenceFragment fragment;

    public MapInitListener(final GeofenceFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onEngineInitializationCompleted(OnEngineInitListener.Error error) {
        if (error == OnEngineInitListener.Error.NONE) {
            fragment.initializeMap();
        } else {
            CommonUtils.logValue("ERROR: Cannot initialize Map Fragment ", error, fragment.logTag);
        }
    }
}
