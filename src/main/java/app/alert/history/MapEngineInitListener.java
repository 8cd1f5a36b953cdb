/*
 * Callback for the HERE map engine start-up; on success it has the LocationShareFragment load its
 * preferences and then set up its polyline.
 */
package app.alert.history;

import com.here.android.mpa.common.OnEngineInitListener;

import app.dialog.DebugLog;

/*
    Event listener to handle map initialisation [Once done with the
* initialization of the map engine]
*/

public class MapEngineInitListener implements OnEngineInitListener {

    public final LocationShareFragment mapFragment;

    public MapEngineInitListener(LocationShareFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onEngineInitializationCompleted(final OnEngineInitListener.Error error) {
        // Preferences load before the polyline; any error is only logged with its details, and the
        // fragment is left untouched.
        if (error == OnEngineInitListener.Error.NONE) {
            DebugLog.logDebug(LocationShareFragment.TAG, "Map Initialized ");
            mapFragment.loadPreferences();
            mapFragment.initPolyline();
        } else {
            DebugLog.logDebug(LocationShareFragment.TAG, "ERROR: Cannot initialize Map: " + error.getDetails());
        }
    }

}
