/*
 * Counts unread alerts for the stored vehicle user map id in AlertDatabase, with an empty default
 * when none is stored. It hands the count to UnreadAlertsUpdater through runOnUiThread.
 */
package app.listeners;

import app.alerts.storage.AlertDatabase;
import app.dialog.AppPrefs;
import app.dialog.DebugLog;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class UnreadAlertsLoader implements Runnable {
    public final MainActivity activity;

    public UnreadAlertsLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String userMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        // Only the list's size is kept. The count goes to the UI thread because views may only be
        // changed there.
        int totalUnreadNotifications = AlertDatabase.getInstance(activity).getUnreadAlerts(userMapId).size();
        DebugLog.logDebug(MainActivity.TAG, "loadUnreadAlerts: notifications size :: " + totalUnreadNotifications);
        this.activity.runOnUiThread(new UnreadAlertsUpdater(this, totalUnreadNotifications));
    }
}
