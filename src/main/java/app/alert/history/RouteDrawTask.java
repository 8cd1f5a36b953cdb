package app.alert.history;

import com.here.android.mpa.mapping.Map;

import app.dialog.DebugLog;

/**
 * Draws one stored coordinate per run. It extends the trip polyline, moves the marker and map
 * centre, then reschedules itself until every point has been drawn.
 */
public class RouteDrawTask implements Runnable {
    private final ParentFragment.RouteTask task;

    public RouteDrawTask(ParentFragment.RouteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DebugLog.logDebug(ParentFragment.TAG, "task : size :" + task.pollCount);
        ParentFragment.invokeStopPositionManager(task.parentFragment);
        if (ParentFragment.getMap(task.parentFragment) != null) {
            // pollCount is the index of the next coordinate to draw.
            task.lastCoordinate = task.coordinates.get(task.pollCount);
            ParentFragment.getGeoPolyline(task.parentFragment).add(task.lastCoordinate);
            // The polyline is attached to the map only once it holds at least two points.
            if (ParentFragment.getGeoPolyline(task.parentFragment).getAllPoints().size() > 1 &&
                    ParentFragment.getTripPolyline(task.parentFragment) != null) {

                ParentFragment.getTripPolyline(task.parentFragment).setGeoPolyline(ParentFragment.getGeoPolyline(task.parentFragment));
                if(ParentFragment.getMap(task.parentFragment) != null && ParentFragment.getTripPolyline(task.parentFragment) != null) {
                    ParentFragment.getMap(task.parentFragment).addMapObject(ParentFragment.getTripPolyline(task.parentFragment));
                }

                ParentFragment.invokeInitLocationMarker(task.parentFragment);

                if (ParentFragment.getLocationMarker(task.parentFragment) != null && task.lastCoordinate != null) {
                    ParentFragment.getLocationMarker(task.parentFragment).setCoordinate(task.lastCoordinate);
                }

                if (ParentFragment.getMap(task.parentFragment) != null && task.lastCoordinate != null)
                    ParentFragment.getMap(task.parentFragment).setCenter(task.lastCoordinate, Map.Animation.NONE);

            }

            // This is a post-increment, so the old value is compared. With 5 coordinates, runs at
            // 0 to 3 reschedule 12000 ms apart (60000 / 5), and the run at 4 draws the last point
            // and stops.
            if (task.pollCount++ < (task.coordinates.size() - 1)) {
                if (ParentFragment.getRefreshHandler(task.parentFragment) != null) {
                    // spread the remaining points evenly over one minute
                    ParentFragment.getRefreshHandler(task.parentFragment).postDelayed(task.pollRunnable, (60000 / task.coordinates.size()));
                }

            } else {
                DebugLog.logDebug(ParentFragment.TAG, "task : remove callback :" + task.pollCount);
                if (ParentFragment.getRefreshHandler(task.parentFragment) != null) {
                    ParentFragment.getRefreshHandler(task.parentFragment).removeCallbacks(task.pollRunnable);
                    // Clearing the live task marks that no replay is in progress. This happens
                    // only when the refresh handler still exists.
                    ParentFragment.setLiveTask(task.parentFragment, null);
                }
            }
        }
    }
}
