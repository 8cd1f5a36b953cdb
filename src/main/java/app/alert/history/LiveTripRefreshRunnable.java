/*
 * Periodic refresh for LocationShareFragment. It cancels outstanding live trip requests and places
 * a marker while no trip details are held. Unless a route animation is running, it starts a
 * fetchLiveTrip request observed by LiveTripObserver. It then reposts the fragment's
 * updateRunnable 65 seconds later.
 */
package app.alert.history;

import app.api.ApiRepository;
import com.here.android.mpa.common.GeoCoordinate;

import static app.dialog.DebugLog.logDebug;

public class LiveTripRefreshRunnable implements Runnable {
    public final LocationShareFragment fragment;

    public LiveTripRefreshRunnable(LocationShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        logDebug(LocationShareFragment.TAG, "============== refreshTimerRunnable ==================");
        ApiRepository appSession = fragment.application.getAppSession();

        // Pending live trip requests are cancelled before a new one may be issued below.
        appSession.cancelLiveTripRequests();
        logDebug(LocationShareFragment.TAG, "removing all pending callbacks");
        // Until trip data arrives, tripStatus picks the marker. A started trip shows the location
        // marker and drops the vehicle marker. Any other status shows the vehicle marker and drops
        // the location and start markers. The kept marker is placed at the fragment's latitude and
        // longitude.
        if (fragment.liveTripDetails == null) {
            if (fragment.tripStatus.equals("started")) {
                fragment.createLocationMarker();
                if (fragment.hereVehicleMarker != null) {
                    fragment.mainMap.removeMapObject(fragment.hereVehicleMarker);
                    fragment.hereVehicleMarker = null;
                }
                if (fragment.hereLocationMarker != null) {
                    fragment.hereLocationMarker.setCoordinate(new GeoCoordinate(fragment.latitude, fragment.longitude));
                }
            } else {
                fragment.createVehicleMarker();
                if (fragment.hereLocationMarker != null) {
                    fragment.mainMap.removeMapObject(fragment.hereLocationMarker);
                    fragment.hereLocationMarker = null;
                }
                if (fragment.hereStartMarker != null) {
                    fragment.mainMap.removeMapObject(fragment.hereStartMarker);
                    fragment.hereStartMarker = null;
                }
                if (fragment.hereVehicleMarker != null) {
                    fragment.hereVehicleMarker.setCoordinate(new GeoCoordinate(fragment.latitude, fragment.longitude));
                }
            }
        }

        // A non-null liveVehicleTrackingUpdateTask means an earlier batch is still being animated,
        // so no fetch is made. RouteAnimationRunnable clears it after drawing the last point.
        if (fragment.liveVehicleTrackingUpdateTask == null) {
            fragment.application.getAppSession().fetchLiveTrip(fragment.Imei, fragment.pointCount, fragment.tripId)
                    .observe(fragment, new LiveTripObserver(this));
        }
        fragment.invalidate();

        // schedule the next refresh
        if (fragment.handler != null) {
            // The post uses fragment.updateRunnable rather than this. The cycle continues only
            // while handler is non-null, and LiveTripObserver nulls it on a 401.
            fragment.handler.postDelayed(fragment.updateRunnable, 65000L);
        }
    }
}
