/*
 * Reacts to map engine start-up for the parent fragment. On success it builds the map objects and
 * then the polyline. On any other result it only logs, so the map objects and polyline are not
 * built.
 */
package app.alert.history;

import com.here.android.mpa.common.OnEngineInitListener;

import app.dialog.DebugLog;

public class MapInitListener implements OnEngineInitListener {

    public final ParentFragment fragment;

    public MapInitListener(ParentFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onEngineInitializationCompleted(Error error) {
        if (error == Error.NONE) {
            DebugLog.logDebug(ParentFragment.TAG, "Map Initialized : version :"+ "3.15.1.2859");
            fragment.initializeMapObjects();
            fragment.initPolyline();

        } else {
            DebugLog.logDebug(ParentFragment.TAG, new StringBuilder("ERROR: Cannot initialize Map: ").append(error.getStackTrace()).toString());
        }
    }
}
