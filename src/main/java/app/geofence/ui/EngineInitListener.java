/*
 * Reacts to the map engine finishing its start-up: on success it asks GeoFenceViewFragment to
 * build its map objects, and on any error it only logs the error.
 */
package app.geofence.ui;

import com.here.android.mpa.common.OnEngineInitListener;

import common.util.CommonUtils;

public class EngineInitListener implements OnEngineInitListener {

    /**
     * Used only as the log tag for both outcomes.
     */
    private static final String TAG = "ContentValues";

    public final GeoFenceViewFragment geoFenceViewFragment;

    public EngineInitListener(final GeoFenceViewFragment geoFenceViewFragment){

        this.geoFenceViewFragment=geoFenceViewFragment;
    }

    // initialize map
    @Override
    public void onEngineInitializationCompleted(final OnEngineInitListener.Error error) {
        // Map objects are created only when the engine reports Error.NONE; on failure the map
        // stays uninitialised.
        if (error == OnEngineInitListener.Error.NONE) {
            CommonUtils.logValue("engineInitHandler : initializeMapObjects ", error, TAG);
            geoFenceViewFragment.initializeMapObjects();
        } else {
            CommonUtils.logValue("ERROR: Cannot initialize Map Fragment ", error, TAG);
        }
    }

}
