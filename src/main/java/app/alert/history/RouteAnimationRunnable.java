package app.alert.history;

import com.here.android.mpa.mapping.Map;

/**
 * Draws one received coordinate per run, stepping task.retryCount through task.coordinates.
 */
public class RouteAnimationRunnable implements Runnable {
    public final LocationShareFragment.LiveVehicleTrackingTask task;

    public RouteAnimationRunnable(LocationShareFragment.LiveVehicleTrackingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.target = task.coordinates.get(task.retryCount);
        task.fragment.mGeoPolyline.add(task.target);
        if (task.fragment.mGeoPolyline.getAllPoints().size() > 1 && task.fragment.mTrajectoryPolyline != null) { //min 2 points needed to draw a polyline
            task.fragment.mTrajectoryPolyline.setGeoPolyline(task.fragment.mGeoPolyline);

            task.fragment.createLocationMarkerOf();

            if (task.fragment.mLocationMarker != null && task.target != null)
                task.fragment.mLocationMarker.setCoordinate(task.target);

            if (task.fragment.mHereMap != null && task.target != null)
                task.fragment.mHereMap.setCenter(task.target, Map.Animation.NONE);
        }

        // spread the points evenly over one minute
        if ((task.retryCount++) < (task.coordinates.size() - 1)) {
            if (task.fragment.mHandler != null)
                task.fragment.mHandler.postDelayed(task.drawRunnable, 60000 / task.coordinates.size());
        } else {
            if (task.fragment.mHandler != null) {
                task.fragment.mHandler.removeCallbacks(task.drawRunnable);
                task.fragment.mTrackingTask = null;
            }
        }
    }
}
