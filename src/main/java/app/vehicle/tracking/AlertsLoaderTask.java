package app.vehicle.tracking;

import com.dalrafen.suzukiconnect.model.AlertInfo;

import app.alerts.storage.AlertDatabase;
import app.dialog.AppPrefs;
import app.dialog.DebugLog;

import java.util.List;

/**
 * Started on its own thread by loadAlerts because it queries the alert database. The UI work is
 * posted back to the UI thread.
 */
public class AlertsLoaderTask implements Runnable
{
    public final VehicleTrackingFragment fragment;

    public AlertsLoaderTask(VehicleTrackingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        String email = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        AlertDatabase hud = AlertDatabase.getInstance(fragment.activity);
        List<AlertInfo> unreadAlerts = hud.getUnreadAlerts(email);
        int numNotifications = unreadAlerts.size();
        boolean shouldShowMarker = false;
        // A marker is wanted when any unread alert has a type outside these five. The match is
        // exact and case-sensitive, and getAlertType must not be null.
        for (AlertInfo a : unreadAlerts) {
            if (!a.getAlertType().equals("Trip") && !a.getAlertType().equals("Door Lock/Unlock Command Status")
                    && !a.getAlertType().equals("Low Fuel ALert Staus") && !a.getAlertType().equals("Restaurants Nearby Alert")
                    && !a.getAlertType().equals("Offers Nearby Alert")) {
                shouldShowMarker = true;
                break;
            }
        }

        DebugLog.logDebug("notifications", "notifications size :: " + numNotifications);

        // activity is nulled in onDestroyView, so nothing is posted once the view is gone.
        if (fragment.activity != null)
            fragment.activity.runOnUiThread(new SmartObjectDrawer(this, shouldShowMarker));
    }
}
