/*
 * Handler bound to a given looper that drives the event dashboard's map by message code. Code 1
 * asks the dashboard to center on the vehicle. Code 2 logs the dashboard's stored latitude,
 * longitude and map state, then sets the map center to those coordinates without animation. Any
 * other code is ignored.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.mapping.Map;
import com.dalrafen.suzukiconnect.ui.activity.EventSpecificDashboard;

import app.dialog.DebugLog;

public class EventDashboardHandler extends Handler {

    private final EventSpecificDashboard dashboard;

    public EventDashboardHandler(final EventSpecificDashboard dashboard, final Looper looper){
        super(looper);
        this.dashboard = dashboard;
    }

    @Override
    public void handleMessage(final Message msg) {

        switch (msg.what){

            case 1: {
                EventSpecificDashboard.centerMapOnVehicle(dashboard);
                break;
            }

            case 2 : {

                DebugLog.logDebug(EventSpecificDashboard.TAG,
                        "mLatitude :" + EventSpecificDashboard.getLatitude(dashboard)
                                + ", mLongitude :" + EventSpecificDashboard.getLongitude(dashboard)
                                + ", is Map Initialized :" + MapEngine.isInitialized()
                                + ", mMap :" + EventSpecificDashboard.getMap(dashboard));

                // When the dashboard has no map yet, the message is skipped instead of failing,
                // and the coordinates stay stored for a later attempt.
                if (EventSpecificDashboard.getMap(dashboard) != null) {
                    EventSpecificDashboard.getMap(dashboard).setCenter(new GeoCoordinate(EventSpecificDashboard.getLatitude(dashboard),
                            EventSpecificDashboard.getLongitude(dashboard)), Map.Animation.NONE) ;
                }
            }
        }
    }
}
