package app.alert.history;

import android.os.Message;

import b.a.b.l;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.Status;
import com.dalrafen.suzukiconnect.model.gson_response.LiveTripDetails;

import static app.dialog.DebugLog.logDebug;

/**
 * Handles live-trip results for the tracking screen and ignores results without data. Unlike
 * LiveTripObserver, it counts failed refreshes.
 */
public class TripTrackingObserver implements l {
    public final TripTrackingRefreshRunnable refreshRunnable;

    public TripTrackingObserver(TripTrackingRefreshRunnable refreshRunnable) {
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void a(Object o) {
        Resource<LiveTripDetails> liveTripDetailsResource;
        ParentFragment fragment = refreshRunnable.fragment;

        liveTripDetailsResource = (Resource<LiveTripDetails>) o;

        logDebug(ParentFragment.TAG, "onChanged : liveTripDetailsResource :" + liveTripDetailsResource);
        if (liveTripDetailsResource != null && liveTripDetailsResource.data != null) {
            if (liveTripDetailsResource.status == Status.SUCCESS) {
                logDebug(ParentFragment.TAG, "refreshTimerRunnable:" + fragment.mLiveTripDetails + ", mLiveTripDataCount :" + fragment.mLiveTripDataCount + ", mGeoCoordinateList.size() :" + fragment.mGeoCoordinateList.size());
                if (fragment.mMap != null) {
                    // && binds tighter than ||, so a full reload happens when nothing has been
                    // received yet, or whenever the coordinate list is empty. The position manager
                    // is stopped before the trip is drawn.
                    if (fragment.mLiveTripDetails == null && fragment.mLiveTripDataCount == 0 || fragment.mGeoCoordinateList.size() == 0) {
                        fragment.invokeStopPositionManager();
                        fragment.handleLiveTripDetails(liveTripDetailsResource.data);
                    } else if (fragment.mLiveTripDataCount != liveTripDetailsResource.data.getCount()) {
                        fragment.handleLiveTripUpdate(liveTripDetailsResource.data);
                    }
                }
                // Any success resets the failure count, even when the map is not ready.
                fragment.mRetryCount = 0;
            } else {
                logDebug(ParentFragment.TAG, "refreshtimer : error code : " + liveTripDetailsResource.data.getResponseCode());
                if (!liveTripDetailsResource.data.getResponseCode().equals("401")) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = fragment.mAppContext.getResources().getString(R.string.error_communicating_with_server);
                    fragment.mHandler.sendMessage(message);

                    fragment.invokeUpdateLocationAddress();

                    logDebug(ParentFragment.TAG, "retryCount :" + fragment.mRetryCount + ", totalRetryCount :" + fragment.mMaxRetryCount);
                    // after the last allowed retry, refresh again after one second
                    if ((++fragment.mRetryCount) == fragment.mMaxRetryCount) {
                        if (fragment.mRefreshHandler != null) {
                            fragment.mRefreshHandler.removeCallbacks(fragment.mRefreshRunnable);
                            fragment.mRefreshHandler.postDelayed(fragment.mRefreshRunnable, 1000);
                        }
                    }
                } else {
                    // unauthorized: stop the periodic refresh
                    if (fragment.mRefreshHandler != null && fragment.mRefreshRunnable != null) {
                        fragment.mRefreshHandler.removeCallbacks(fragment.mRefreshRunnable);
                        // Nulling mRefreshHandler also stops TripTrackingRefreshRunnable from
                        // rescheduling.
                        fragment.mRefreshHandler = null;
                    }
                }
            }
        }
    }
}
