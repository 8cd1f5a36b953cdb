package app.geofence.ui;

import com.here.android.mpa.common.OnEngineInitListener;

import common.util.AppUtils;

public class EngineInitListener implements OnEngineInitListener {

    private static final String TAG = "ContentValues";

    public final GeoFenceViewFragment geoFenceViewFragment;

    public EngineInitListener(final GeoFenceViewFragment geoFenceViewFragment){

        this.geoFenceViewFragment=geoFenceViewFragment;
    }

    // initialize map
    @Override
    public void onEngineInitializationCompleted(final OnEngineInitListener.Error error) {
        // The map is refreshed only when the engine reports no error. Any other result is only
        // logged, and the map stays undrawn.
        if (error == OnEngineInitListener.Error.NONE) {
            AppUtils.logDebug("engineInitHandler : initializeMapObjects ", error, TAG);
            geoFenceViewFragment.refreshMap();
        } else {
            AppUtils.logDebug("ERROR: Cannot initialize Map Fragment ", error, TAG);
        }
    }

}
