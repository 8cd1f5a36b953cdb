/*
 * Receives the map engine's initialization result for the trip detail screen. On success it
 * refreshes the fragment's map; on failure it only logs under a fixed tag, and no progress dialog
 * is touched.
 */
package app.trip.detail;

import com.here.android.mpa.common.OnEngineInitListener;

import common.util.CommonUtils;

public class TripDetailMapEngineInitListener implements OnEngineInitListener {
    public final TripDetailFragment fragment;
    public TripDetailMapEngineInitListener(TripDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onEngineInitializationCompleted(Error error) {
        if (error == Error.NONE) {
            TripDetailFragment.refreshMap(fragment);
        } else {
            CommonUtils.logValue("ERROR: Cannot initialize Map Fragment ",error,"ContentValues");
        }
    }
}
