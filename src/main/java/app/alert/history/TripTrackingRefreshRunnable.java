package app.alert.history;

import app.api.ApiRepository;
import com.here.android.mpa.common.GeoCoordinate;

import static app.dialog.DebugLog.logDebug;

/**
 * Periodic refresh for the tracking screen. Unlike LiveTripRefreshRunnable, it reschedules before
 * fetching.
 */
public class TripTrackingRefreshRunnable implements Runnable {
    public final ParentFragment fragment;

    public TripTrackingRefreshRunnable(ParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        logDebug(ParentFragment.TAG, "=================================refreshTimerRunnable===========================");
        ApiRepository appSession = fragment.getApp().getAppSession();

        appSession.cancelLiveTripRequests();
        logDebug(ParentFragment.TAG, "refreshTimerRunnable : removed all pending callbacks : mLiveTripDetails :" + fragment.mLiveTripDetails);
        if (fragment.mLiveTripDetails == null) {
            logDebug(ParentFragment.TAG, "refreshTimerRunnable : mTripStatus :" + fragment.mTripStatus);
            // A started trip shows the location marker and removes the car marker. Otherwise the
            // car marker replaces the location and trip-start markers. All are placed at
            // mLatitude/mLongitude.
            if (fragment.mTripStatus.equals("started")) {
                fragment.invokeInitLocationMarker();
                if (fragment.mCarMarker != null) {
                    fragment.mMap.removeMapObject(fragment.mCarMarker);
                    fragment.mCarMarker = null;
                }
                if (fragment.mLocationMarker != null) {
                    fragment.mLocationMarker.setCoordinate(new GeoCoordinate(fragment.mLatitude, fragment.mLongitude));
                }
            } else {
                fragment.invokeInitCarMarker();
                if (fragment.mLocationMarker != null) {
                    fragment.mMap.removeMapObject(fragment.mLocationMarker);
                    fragment.mLocationMarker = null;
                }
                if (fragment.mTripStartMarker != null) {
                    fragment.mMap.removeMapObject(fragment.mTripStartMarker);
                    fragment.mTripStartMarker = null;
                }
                if (fragment.mCarMarker != null) {
                    fragment.mCarMarker.setCoordinate(new GeoCoordinate(fragment.mLatitude, fragment.mLongitude));
                }
            }
        }

        // schedule the next refresh
        if (fragment.mRefreshHandler != null) {
            logDebug(ParentFragment.TAG, "65 sec timer :: retryCount :" + fragment.mRetryCount + ", totalRetryCount :" + fragment.mMaxRetryCount);
            // Removing pending posts first keeps a single mRefreshRunnable queued, including a 1 s
            // retry post. A null mRefreshHandler, set after a 401, ends the cycle.
            fragment.mRefreshHandler.removeCallbacks(fragment.mRefreshRunnable);
            fragment.mRefreshHandler.postDelayed(fragment.mRefreshRunnable, 65000L);
        }

        logDebug(ParentFragment.TAG, "65 sec timer mTrackingTask :: " + fragment.mTrackingTask);
        // No fetch while a route animation task is active.
        if (fragment.mTrackingTask == null) {
            fragment.getApp().getAppSession().fetchLiveTrip(fragment.mTcuImei, fragment.mLiveTripDataCount, fragment.mTripId)
                    .a(fragment, new TripTrackingObserver(this));
        }
    }
}
