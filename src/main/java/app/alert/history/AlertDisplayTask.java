/*
 * Saves one alert through AlertDatabase.updateAlert, then hands an AlertBroadcastTask to the owner
 * fragment's activity so the notice goes out on the UI thread.
 */
package app.alert.history;

import app.alerts.storage.AlertDatabase;
import com.dalrafen.suzukiconnect.model.AlertInfo;

public class AlertDisplayTask implements Runnable {
    public final AlertInfo info;
    public final AlertHistoryFragment owner;

    public AlertDisplayTask(AlertHistoryFragment fragment, AlertInfo alertSettings) {
        this.owner = fragment;
        this.info = alertSettings;
    }

    @Override
    public void run() {
        AlertDatabase.getInstance(this.owner.activity5).updateAlert(this.info);
        // The broadcast is skipped when the fragment has no activity, since runOnUiThread needs
        // one.
        if (this.owner.activity5 != null) {
            this.owner.activity5.runOnUiThread(new AlertBroadcastTask(this));
        }
    }
}
