/*
 * Posts a local broadcast with the action "newAlertReceived" so in-process receivers learn that an
 * alert was saved; AlertDisplayTask queues it on the UI thread.
 */
package app.alert.history;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class AlertBroadcastTask implements Runnable {
    /**
     * The task whose owner fragment's activity supplies the broadcast context.
     */
    public final AlertDisplayTask task;

    public AlertBroadcastTask(AlertDisplayTask task) {
        this.task = task;
    }

    // Tells local listeners that a new alert has been stored.
    @Override
    public void run() {
        Intent intent = new Intent("newAlertReceived");
        LocalBroadcastManager.getInstance(this.task.owner.activity5).sendBroadcast(intent);
    }
}
