/*
 * Starts animated playback of the trip route when tapped, unless playback is already running or
 * the route has no points.
 */
package app.trip.detail;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.dialog.AppUtils;

import java.util.Timer;

public class PlayClickListener implements View.OnClickListener {
    public final TripMapFragment fragment;

    public PlayClickListener(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A non-null handler means playback is running, so a second tap does nothing.
        // PlaybackRunnable and StopPlayClickListener set it back to null when playback ends.
        if (TripMapFragment.getPlaybackHandler(fragment) == null && TripMapFragment.getRouteCoordinates(fragment) != null && TripMapFragment.getRouteCoordinates(fragment).size() > 0) {
            // Start playback
            AppUtils.logAnalyticsEvent(TripMapFragment.getActivity(fragment), "User clicks on play button to view animated trip", "SConnect_Android_Trip Summary_tripPlay", "Trips");

            // The handler is bound to the main looper, so updates posted to it run on the UI
            // thread, even though the Timer fires the task on its own background thread.
            TripMapFragment.setPlaybackHandler(fragment, new Handler(Looper.getMainLooper()));
            TripMapFragment.setPlaybackTimer(fragment, new Timer());

            TripMapFragment.getStopVehicleView(fragment).setVisibility(View.VISIBLE);
            TripMapFragment.getMoveVehicleView(fragment).setVisibility(View.GONE);

            TripMapFragment.setPlaybackTask(fragment, fragment.new PlaybackTask(TripMapFragment.getRouteCoordinates(fragment)));
            TripMapFragment.getPlaybackTimer(fragment).schedule(TripMapFragment.getPlaybackTask(fragment), 500L);    // Start playback in 0.5 sec
        }
    }
}
