/*
 * Moves the playback marker one step along the route and centres the map on it. It then posts the
 * task's update runnable through the playback handler until the last point is shown. At the end it
 * restores the move-vehicle view, removes the marker and clears the handler.
 */
package app.trip.detail;

import android.view.View;

import com.here.android.mpa.mapping.Map;

public class PlaybackRunnable implements Runnable {
    public final TripMapFragment.PlaybackTask task;

    public PlaybackRunnable(TripMapFragment.PlaybackTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A null handler means playback was stopped, so a pending run does nothing.
        if (TripMapFragment.getPlaybackHandler(task.fragment) != null && TripMapFragment.getMap(task.fragment) != null) {
            // Update vehicle position
            task.currentPoint = task.route.get(task.index);
            TripMapFragment.getLocationMarker(task.fragment).setCoordinate(task.currentPoint);
            TripMapFragment.getMap(task.fragment).setCenter(task.currentPoint, Map.Animation.NONE);
            if (task.index < task.route.size() - 1) {
                // Advance to the next point and schedule the next update
                task.index += task.stepSize;
                // Clamping ensures the last point is always shown. For example, with 10 points and
                // step 4 the indices are 0, 4, 8, then 9 instead of 12, after which playback
                // stops.
                if (task.index >= task.route.size()) {
                    task.index = task.route.size() - 1;
                }
                TripMapFragment.getPlaybackHandler(task.fragment).postDelayed(task.updateRunnable, task.intervalMs);
            } else {
                // Stop playback
                TripMapFragment.getMoveVehicleView(task.fragment).setVisibility(View.VISIBLE);
                TripMapFragment.getStopVehicleView(task.fragment).setVisibility(View.GONE);

                TripMapFragment.getMap(task.fragment).removeMapObject(TripMapFragment.getLocationMarker(task.fragment));
                TripMapFragment.setLocationMarker(task.fragment, null);

                // Mark the playback handler null
                TripMapFragment.setPlaybackHandler(task.fragment, null);
            }
        }
    }
}
