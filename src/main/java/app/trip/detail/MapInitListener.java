/*
 * Completes map engine start-up for the trip map fragment. On success it sets up the map; on any
 * error it logs the error under the fragment's tag. In both cases it hides the progress indicator.
 */
package app.trip.detail;

import com.here.android.mpa.common.OnEngineInitListener;

import common.util.CommonUtils;

public class MapInitListener implements OnEngineInitListener {
    public final TripMapFragment fragment;

    public MapInitListener(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEngineInitializationCompleted(OnEngineInitListener.Error error) {
        if (error == OnEngineInitListener.Error.NONE) {
            fragment.initMap();
        } else {
            CommonUtils.logValue("ERROR: Cannot initialize Map Fragment ", error, TripMapFragment.TAG);
        }

        fragment.hideProgress();
    }
}
