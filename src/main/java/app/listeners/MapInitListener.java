/*
 * Callback run when the map engine finishes starting. On success it sets up the dashboard's map
 * objects, adds the vehicle marker, and then queues messages 2 and 1 on the dashboard handler. Any
 * other result is only logged.
 */
package app.listeners;

import com.here.android.mpa.common.OnEngineInitListener;
import com.dalrafen.suzukiconnect.ui.activity.EventSpecificDashboard;

import app.dialog.DebugLog;
import common.util.CommonUtils;

public class MapInitListener implements OnEngineInitListener {
    public final EventSpecificDashboard dashboard;

    public MapInitListener(EventSpecificDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onEngineInitializationCompleted(final Error error) {
        if (error == Error.NONE) {
            DebugLog.logDebug(EventSpecificDashboard.TAG, "Map Initialized ");
            EventSpecificDashboard.initializeMapObjects(dashboard);
            EventSpecificDashboard.addVehicleMarker(dashboard);
            // The messages are queued after the map objects and marker exist, and 2 goes before 1,
            // so the handler processes them in that order.
            dashboard.handler.sendEmptyMessage(2);
            dashboard.handler.sendEmptyMessage(1);
        } else {
            CommonUtils.logValue("ERROR: Cannot initialize Map: ", error, EventSpecificDashboard.TAG);
        }
    }
}
