package app.alert.history;

import app.api.ApiRepository;
import com.here.android.mpa.common.GeoCoordinate;

import static app.dialog.DebugLog.logDebug;

/**
 * Periodic refresh for the share screen. Each run resets the markers while no trip is loaded,
 * fetches new points and posts itself again.
 */
public class LiveTripRefreshRunnable implements Runnable {
    public final LocationShareFragment fragment;

    public LiveTripRefreshRunnable(LocationShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        logDebug(LocationShareFragment.TAG, "============== refreshTimerRunnable ==================");
        ApiRepository appSession = fragment.getApp().getAppSession();

        appSession.cancelLiveTripRequests();
        logDebug(LocationShareFragment.TAG, "removing all pending callbacks");
        if (fragment.mLiveTripDetails == null) {
            // A started trip shows the location marker and drops the vehicle marker. Any other
            // status shows the vehicle marker and drops the location and green markers. Both sit
            // at mLatitude/mLongitude.
            if (fragment.mTripStatus.equals("started")) {
                fragment.createLocationMarkerOf();
                if (fragment.mVehicleMarker != null) {
                    fragment.mHereMap.removeMapObject(fragment.mVehicleMarker);
                    fragment.mVehicleMarker = null;
                }
                if (fragment.mLocationMarker != null) {
                    fragment.mLocationMarker.setCoordinate(new GeoCoordinate(fragment.mLatitude, fragment.mLongitude));
                }
            } else {
                fragment.initMapOf();
                if (fragment.mLocationMarker != null) {
                    fragment.mHereMap.removeMapObject(fragment.mLocationMarker);
                    fragment.mLocationMarker = null;
                }
                if (fragment.mGreenMarker != null) {
                    fragment.mHereMap.removeMapObject(fragment.mGreenMarker);
                    fragment.mGreenMarker = null;
                }
                if (fragment.mVehicleMarker != null) {
                    fragment.mVehicleMarker.setCoordinate(new GeoCoordinate(fragment.mLatitude, fragment.mLongitude));
                }
            }
        }

        // No fetch while a route animation runs. RouteAnimationRunnable clears mTrackingTask when
        // it finishes.
        if (fragment.mTrackingTask == null) {
            fragment.getAppContext().getAppSession().fetchLiveTrip(fragment.mImeiNo, fragment.mLiveTripDataCount, fragment.mTripId)
                    .a(fragment, new LiveTripObserver(this));
        }
        fragment.invalidateMapOf();

        // schedule the next refresh
        if (fragment.mHandler != null) {
            // 65000 ms is 65 s. mHandler is null after a 401, which ends the cycle.
            fragment.mHandler.postDelayed(fragment.mUpdateTimerRunnable, 65000L);
        }
    }
}
