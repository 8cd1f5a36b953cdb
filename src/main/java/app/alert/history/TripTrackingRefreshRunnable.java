/*
 * Periodic refresh for ParentFragment. It cancels outstanding live trip requests and sets the
 * initial marker from tripStatus while no trip details are held. It then reposts refreshRunnable
 * 65 seconds later and, unless liveTask is running, fetches the trip with TripTrackingObserver
 * observing. The repost comes before the fetch, so an early one-second repost from
 * TripTrackingObserver replaces it through removeCallbacks.
 */
package app.alert.history;

import app.api.ApiRepository;
import com.here.android.mpa.common.GeoCoordinate;

import static app.dialog.DebugLog.logDebug;

public class TripTrackingRefreshRunnable implements Runnable {
    public final ParentFragment fragment;

    public TripTrackingRefreshRunnable(ParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        logDebug(ParentFragment.TAG, "=================================refreshTimerRunnable===========================");
        ApiRepository appSession = fragment.app.getAppSession();

        appSession.cancelLiveTripRequests();
        logDebug(ParentFragment.TAG, "refreshTimerRunnable : removed all pending callbacks : mLiveTripDetails :" + fragment.liveTripDetails);
        if (fragment.liveTripDetails == null) {
            logDebug(ParentFragment.TAG, "refreshTimerRunnable : mTripStatus :" + fragment.tripStatus);
            // A started trip uses the location marker and removes the car marker. Other statuses
            // use the car marker and remove the location and trip start markers. The kept marker
            // is moved to the fragment's latitude and longitude.
            if (fragment.tripStatus.equals("started")) {
                fragment.initLocationMarker();
                if (fragment.carMarker != null) {
                    fragment.map.removeMapObject(fragment.carMarker);
                    fragment.carMarker = null;
                }
                if (fragment.locationMarker != null) {
                    fragment.locationMarker.setCoordinate(new GeoCoordinate(fragment.latitude, fragment.longitude));
                }
            } else {
                fragment.initCarMarker();
                if (fragment.locationMarker != null) {
                    fragment.map.removeMapObject(fragment.locationMarker);
                    fragment.locationMarker = null;
                }
                if (fragment.tripStartMarker != null) {
                    fragment.map.removeMapObject(fragment.tripStartMarker);
                    fragment.tripStartMarker = null;
                }
                if (fragment.carMarker != null) {
                    fragment.carMarker.setCoordinate(new GeoCoordinate(fragment.latitude, fragment.longitude));
                }
            }
        }

        // schedule the next refresh
        if (fragment.refreshHandler != null) {
            logDebug(ParentFragment.TAG, "65 sec timer :: retryCount :" + fragment.retryCount + ", totalRetryCount :" + fragment.requestCount);
            // Removing first leaves a single pending refreshRunnable, even when this run did not
            // come from that post.
            fragment.refreshHandler.removeCallbacks(fragment.refreshRunnable);
            fragment.refreshHandler.postDelayed(fragment.refreshRunnable, 65000L);
        }

        logDebug(ParentFragment.TAG, "65 sec timer mTrackingTask :: " + fragment.liveTask);
        // While liveTask is non-null no request is made, but the 65-second repost above has
        // already been scheduled, so a later run tries again.
        if (fragment.liveTask == null) {
            fragment.app.getAppSession().fetchLiveTrip(fragment.tcuImei, fragment.count, fragment.tripId)
                    .observe(fragment, new TripTrackingObserver(this));
        }
    }
}
