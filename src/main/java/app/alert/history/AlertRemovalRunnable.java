/*
 * Removes one alert from the adapter's hidden and visible lists and tells the adapter which
 * position was removed. It then deletes the matching row from the Alerts table and reports the
 * result through AlertDatabase.notifyListeners. Finally it sends a local newAlertReceived
 * broadcast so listeners can reload. The database and broadcast steps run only when the adapter
 * has a context.
 */
package app.alert.history;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.v4.content.LocalBroadcastManager;

import app.alerts.storage.AlertDatabase;
import com.dalrafen.suzukiconnect.model.AlertInfo;

public class AlertRemovalRunnable implements Runnable {
    public final AlertAdapter adapter;
    public final AlertInfo alertInfo;

    public AlertRemovalRunnable(AlertAdapter adapter, AlertInfo alertInfo) {
        this.adapter = adapter;
        this.alertInfo = alertInfo;
    }

    @Override
    public void run() {
        int indexOf = adapter.alerts.indexOf(alertInfo);
        // From here on, the list's own element at that index is used when present, which may be
        // a different object equal to the one passed in.
        AlertInfo alertInfo = indexOf >= 0 ? adapter.alerts.get(indexOf) : this.alertInfo;
        if (adapter.hiddenAlerts.contains(alertInfo)) {
            adapter.hiddenAlerts.remove(alertInfo);
        }

        // Reaching this branch means indexOf found the alert, so the index is valid. An alert
        // present only in hiddenAlerts leaves the visible list, and its notification, untouched.
        if (adapter.alerts.contains(alertInfo)) {
            adapter.alerts.remove(indexOf);
            adapter.notifyItemRemoved(indexOf);
        }

        Context context = adapter.context;

        if (context != null) {
            AlertDatabase alertDatabase;
            int alertId, count;
            boolean failed = false;

            alertDatabase = AlertDatabase.registerListener(context, adapter);
            alertId = alertInfo.getAlertId();
            SQLiteDatabase writableDatabase = alertDatabase.getWritableDatabase();
            try {
                // delete returns the number of rows removed. A SQLiteException is caught and
                // logged, then reported with -1 and the text SQLiteException instead of a count.
                count = writableDatabase.delete("Alerts", "id = " + alertId, null);
            } catch (SQLiteException e) {
                e.printStackTrace();
                count = 0;
                failed = true;
            }
            if (failed) {
                alertDatabase.notifyListeners(2, -1, "SQLiteException");
            } else {
                // On success the deleted row count is passed, which is 0 when no row had that id.
                alertDatabase.notifyListeners(2, 1, count);
            }

            // broadcast that the alert list changed
            Intent intent = new Intent("newAlertReceived");
            // The broadcast is sent whether or not the delete succeeded.
            LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);
        }
    }
}
