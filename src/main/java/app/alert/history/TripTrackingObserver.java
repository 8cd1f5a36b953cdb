/*
 * Applies each live trip result requested by TripTrackingRefreshRunnable to its ParentFragment. On
 * success it loads the whole trip or an update, depending on the stored details, point count and
 * coordinate list, and resets retryCount. On a non-401 failure it posts an error message,
 * refreshes the address and counts a retry; when retries reach requestCount it brings the next
 * refresh forward to one second. A 401 cancels the refresh and nulls refreshHandler, which stops
 * TripTrackingRefreshRunnable from rescheduling.
 */
package app.alert.history;

import android.os.Message;

import android.arch.lifecycle.Observer;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.Status;
import com.dalrafen.suzukiconnect.model.gson_response.LiveTripDetails;

import static app.dialog.DebugLog.logDebug;

public class TripTrackingObserver implements Observer {
    public final TripTrackingRefreshRunnable refreshRunnable;

    public TripTrackingObserver(TripTrackingRefreshRunnable refreshRunnable) {
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void onChanged(Object o) {
        Resource<LiveTripDetails> liveTripDetailsResource;
        ParentFragment fragment = refreshRunnable.fragment;

        liveTripDetailsResource = (Resource<LiveTripDetails>) o;

        logDebug(ParentFragment.TAG, "onChanged : liveTripDetailsResource :" + liveTripDetailsResource);
        if (liveTripDetailsResource != null && liveTripDetailsResource.data != null) {
            if (liveTripDetailsResource.status == Status.SUCCESS) {
                logDebug(ParentFragment.TAG, "refreshTimerRunnable:" + fragment.liveTripDetails + ", mLiveTripDataCount :" + fragment.count + ", mGeoCoordinateList.size() :" + fragment.geoCoordinates.size());
                if (fragment.map != null) {
                    // && binds tighter than ||, so the full load runs when there are no details
                    // and count is 0, or when no coordinates are held at all. Example: count 20
                    // with a response count of 20 does nothing, while a response count of 24 takes
                    // the update path.
                    if (fragment.liveTripDetails == null && fragment.count == 0 || fragment.geoCoordinates.size() == 0) {
                        fragment.stopPositionManager();
                        fragment.onLiveTripDetailsReceived(liveTripDetailsResource.data);
                    } else if (fragment.count != liveTripDetailsResource.data.getCount()) {
                        fragment.onLiveTripUpdateReceived(liveTripDetailsResource.data);
                    }
                }
                // Every success resets the counter, so only consecutive failures count toward
                // requestCount.
                fragment.retryCount = 0;
            } else {
                logDebug(ParentFragment.TAG, "refreshtimer : error code : " + liveTripDetailsResource.data.getResponseCode());
                if (!liveTripDetailsResource.data.getResponseCode().equals("401")) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = fragment.hostActivity.getResources().getString(R.string.error_communicating_with_server);
                    fragment.mainHandler.sendMessage(message);

                    fragment.updateLocationAddress();

                    logDebug(ParentFragment.TAG, "retryCount :" + fragment.retryCount + ", totalRetryCount :" + fragment.requestCount);
                    // after the last allowed retry, refresh again after one second
                    if ((++fragment.retryCount) == fragment.requestCount) {
                        if (fragment.refreshHandler != null) {
                            // Removing first leaves a single pending refreshRunnable post, now due
                            // in one second.
                            fragment.refreshHandler.removeCallbacks(fragment.refreshRunnable);
                            fragment.refreshHandler.postDelayed(fragment.refreshRunnable, 1000);
                        }
                    }
                } else {
                    // unauthorized: stop the periodic refresh
                    if (fragment.refreshHandler != null && fragment.refreshRunnable != null) {
                        fragment.refreshHandler.removeCallbacks(fragment.refreshRunnable);
                        fragment.refreshHandler = null;
                    }
                }
            }
        }
    }
}
