/*
 * Receives the map engine's initialization result for the consolidate screen. On success it builds
 * the map through initMap; on failure it only logs the error.
 */
package app.trip.detail;

import com.here.android.mpa.common.OnEngineInitListener;

import common.util.CommonUtils;

public class MapInitFragmentListener implements OnEngineInitListener {
    public final ConsolidateTripFragment fragment;
    public MapInitFragmentListener(ConsolidateTripFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onEngineInitializationCompleted(Error error) {
        if (error == Error.NONE) {
            fragment.initMap();
        } else {
            CommonUtils.logValue("ERROR: Cannot initialize Map Fragment ",error,ConsolidateTripFragment.TAG);
        }
        // Sits outside the if/else so the progress dialog is hidden whether initialization
        // succeeded or not.
        fragment.hideProgressDialog();
    }
}
