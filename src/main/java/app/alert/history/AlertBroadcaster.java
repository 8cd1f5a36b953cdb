/*
 * Sends a local "newAlertReceived" broadcast through the LocalBroadcastManager of the fragment's
 * host activity. AlertDispatcher posts it to the UI thread once an alert has been stored.
 */
package app.alert.history;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class AlertBroadcaster implements Runnable {

    public final AlertDispatcher alertDispatcher;

    public AlertBroadcaster(AlertDispatcher alertDispatcher) {
        this.alertDispatcher = alertDispatcher;
    }

    @Override
    public void run() {
        Intent updateAlerts = new Intent("newAlertReceived");
        LocalBroadcastManager.getInstance(CurrentAlertsFragment.getHostActivity(alertDispatcher.fragment)).sendBroadcast(updateAlerts);

    }
}
