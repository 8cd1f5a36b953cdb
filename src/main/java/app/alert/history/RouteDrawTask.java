/*
 * Replays a vehicle track one point per run. Each run appends the next coordinate from the
 * LiveVehicleTrackingTask to the parent fragment's polyline, redraws it, moves the location marker
 * and centres the map. It then schedules the task's pollRunnable on the fragment's refresh handler
 * until the list is used up. The task's pollCount, coordinates and lastCoordinate carry state from
 * one run to the next.
 */
package app.alert.history;

import com.here.android.mpa.mapping.Map;

import app.dialog.DebugLog;

public class RouteDrawTask implements Runnable {
    private final ParentFragment.LiveVehicleTrackingTask task;

    public RouteDrawTask(ParentFragment.LiveVehicleTrackingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DebugLog.logDebug(ParentFragment.TAG, "task : size :" + task.pollCount);
        task.parentFragment.stopPositionManager();
        if (task.parentFragment.map != null) {
            // pollCount indexes coordinates directly, so it must be below coordinates.size() when
            // a run starts. The rescheduling test below keeps it there.
            task.lastCoordinate = task.coordinates.get(task.pollCount);
            task.parentFragment.geoPolyline.add(task.lastCoordinate);
            // A polyline is drawn only once it has at least two points. The first run just records
            // the point, without marker movement or centring.
            if (task.parentFragment.geoPolyline.getAllPoints().size() > 1 &&
                    task.parentFragment.tripPolyline != null) {

                task.parentFragment.tripPolyline.setGeoPolyline(task.parentFragment.geoPolyline);
                if(task.parentFragment.map != null && task.parentFragment.tripPolyline != null) {
                    task.parentFragment.map.addMapObject(task.parentFragment.tripPolyline);
                }

                task.parentFragment.initLocationMarker();

                if (task.parentFragment.locationMarker != null && task.lastCoordinate != null) {
                    task.parentFragment.locationMarker.setCoordinate(task.lastCoordinate);
                }

                if (task.parentFragment.map != null && task.lastCoordinate != null)
                    task.parentFragment.map.setCenter(task.lastCoordinate, Map.Animation.NONE);

            }

            // The post-increment compares the old count with the last index. With 4 coordinates,
            // runs at counts 0, 1 and 2 reschedule, each after 60000 / 4 = 15000 ms. The run at
            // count 3 ends the replay and leaves pollCount at 4.
            if (task.pollCount++ < (task.coordinates.size() - 1)) {
                if (task.parentFragment.refreshHandler != null) {
                    // spread the remaining points evenly over one minute
                    task.parentFragment.refreshHandler.postDelayed(task.pollRunnable, (60000 / task.coordinates.size()));
                }

            } else {
                DebugLog.logDebug(ParentFragment.TAG, "task : remove callback :" + task.pollCount);
                // Once finished, pending pollRunnable posts are removed and the parent's liveTask
                // is cleared. Both happen only when the refresh handler still exists.
                if (task.parentFragment.refreshHandler != null) {
                    task.parentFragment.refreshHandler.removeCallbacks(task.pollRunnable);
                    task.parentFragment.liveTask = null;
                }
            }
        }
    }
}
