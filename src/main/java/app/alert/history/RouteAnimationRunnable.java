/*
 * Each run appends the task's next coordinate to the fragment's polyline. Once the polyline holds
 * at least two points, it also redraws the trace, moves the location marker there and centers the
 * map. It reposts task.drawRunnable until the list is used up, then clears
 * liveVehicleTrackingUpdateTask, which lets LiveTripRefreshRunnable fetch again.
 */
package app.alert.history;

import com.here.android.mpa.mapping.Map;

/**
 * Draws one received coordinate per run, stepping task.retryCount through task.geoCoordinateList.
 */
public class RouteAnimationRunnable implements Runnable {
    public final LocationShareFragment.LiveVehicleTrackingTask task;

    public RouteAnimationRunnable(LocationShareFragment.LiveVehicleTrackingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // retryCount must be a valid index here; the stop test below ends the sequence after the
        // run at index size minus one.
        task.target = task.geoCoordinateList.get(task.retryCount);
        task.fragment.geoPolyline.add(task.target);
        if (task.fragment.geoPolyline.getAllPoints().size() > 1 && task.fragment.tracePolyline != null) { //min 2 points needed to draw a polyline
            task.fragment.tracePolyline.setGeoPolyline(task.fragment.geoPolyline);

            task.fragment.createLocationMarker();

            if (task.fragment.hereLocationMarker != null && task.target != null)
                task.fragment.hereLocationMarker.setCoordinate(task.target);

            if (task.fragment.mainMap != null && task.target != null)
                task.fragment.mainMap.setCenter(task.target, Map.Animation.NONE);
        }

        // spread the points evenly over one minute
        if ((task.retryCount++) < (task.geoCoordinateList.size() - 1)) {
            if (task.fragment.handler != null)
                task.fragment.handler.postDelayed(task.drawRunnable, 60000 / task.geoCoordinateList.size());
        } else {
            if (task.fragment.handler != null) {
                task.fragment.handler.removeCallbacks(task.drawRunnable);
                task.fragment.liveVehicleTrackingUpdateTask = null;
            }
        }
    }
}
