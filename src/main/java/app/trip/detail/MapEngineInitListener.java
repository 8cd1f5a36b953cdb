/*
 * Calls initMap on the TripReportDetailFragment once the map engine reports Error.NONE. Any other
 * result is only logged, so the map stays uninitialised and this listener makes no retry.
 */
package app.trip.detail;

import com.here.android.mpa.common.OnEngineInitListener;

import common.util.CommonUtils;

/**
 * MapEngineInitListener method
 */
public class MapEngineInitListener implements OnEngineInitListener {

    public final TripReportDetailFragment owner;

    public MapEngineInitListener(TripReportDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onEngineInitializationCompleted(
            OnEngineInitListener.Error error) {
        if (error == OnEngineInitListener.Error.NONE) {

            owner.initMap();
        } else {

            CommonUtils.logValue("ERROR: Cannot initialize Map Fragment ", error, "ContentValues");

        }
    }
}
