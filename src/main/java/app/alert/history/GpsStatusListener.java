package app.alert.history;

import app.dialog.DebugLog;
import app.dialog.GpsManager;

/**
 * Loads the GPS position on the parent fragment once GPS is enabled.
 */
public class GpsStatusListener implements GpsManager.GpsStateListener {

    public final ParentFragment fragment;

    public GpsStatusListener(ParentFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onGpsStateChanged(boolean isGpsEnable) {

        DebugLog.logDebug(ParentFragment.TAG, "isGPSEnable :"+isGpsEnable);
        // Only a change to enabled loads the position. Disabling is just logged.
        if(isGpsEnable) {
            fragment.loadGpsPosition();
        }
    }
}
