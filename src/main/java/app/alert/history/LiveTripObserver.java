/*
 * Receives each live trip result requested by LiveTripRefreshRunnable and applies it to that
 * runnable's LocationShareFragment. On success it either loads a fresh route or applies an update
 * when the server's point count differs from the fragment's pointCount. On failure it posts an
 * error message to mainHandler and refreshes the address. A 401 instead stops the periodic
 * refresh.
 */
package app.alert.history;

import android.os.Message;

import android.arch.lifecycle.Observer;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.Status;
import com.dalrafen.suzukiconnect.model.gson_response.LiveTripDetails;

import static app.dialog.DebugLog.logDebug;

public class LiveTripObserver implements Observer {
    public final LiveTripRefreshRunnable refreshRunnable;

    public LiveTripObserver(LiveTripRefreshRunnable refreshRunnable) {
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void onChanged(Object o) {
        Resource<LiveTripDetails> liveTripDetailsResource;
        LocationShareFragment fragment = refreshRunnable.fragment;

        liveTripDetailsResource = (Resource<LiveTripDetails>) o;
        // Results without data are ignored entirely, failures included, because the error branch
        // reads the response code from data.
        if (liveTripDetailsResource != null && liveTripDetailsResource.data != null) {
            if (liveTripDetailsResource.status == Status.SUCCESS) {
                logDebug(LocationShareFragment.TAG, "refreshTimerRunnable:" + fragment.liveTripDetails);
                // Nothing is applied on success until the map exists.
                if (fragment.mainMap != null) {
                    // Example: with no stored details and pointCount 0, or with an empty
                    // coordinate list, the whole trip is loaded. With pointCount 12 and a response
                    // count of 15, only the update path runs. Equal counts change nothing.
                    if (((fragment.liveTripDetails == null) && (fragment.pointCount == 0)) || fragment.geoCoordinateList.size() == 0) {
                        fragment.onLiveTripDetailsReceived(liveTripDetailsResource.data);
                    } else if (fragment.pointCount != liveTripDetailsResource.data.getCount()) {
                        fragment.onLiveTripUpdatedDataReceived(liveTripDetailsResource.data);
                    }
                }
            } else {
                if (!liveTripDetailsResource.data.getResponseCode().equals("401")) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = fragment.host.getResources().getString(R.string.error_communicating_with_server);
                    fragment.mainHandler.sendMessage(message);

                    fragment.updateLocationAddress();
                } else {
                    // unauthorized: stop the periodic refresh
                    if (fragment.handler != null && fragment.updateRunnable != null) {
                        // Nulling handler also makes LiveTripRefreshRunnable skip its repost and
                        // stops RouteAnimationRunnable from posting further points.
                        fragment.handler.removeCallbacks(fragment.updateRunnable);
                        fragment.handler = null;
                    }
                }
            }
        }
    }
}
