/*
 * Deletes all stored alerts after the user confirms. It then resets the screen to its empty state
 * and notifies other in-process listeners through a local broadcast.
 */
package app.alert.history;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import java.util.ArrayList;

import app.alerts.storage.AlertDatabase;

public class ClearAlertsClickListener implements View.OnClickListener {

    public final CurrentAlertsFragment fragment;

    public ClearAlertsClickListener(CurrentAlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CurrentAlertsFragment.getDialog(fragment).dismiss();

        if (CurrentAlertsFragment.getAlerts(fragment) != null) {
            // The table is only touched when the fragment holds a non-empty list; the screen is
            // reset either way.
            if (CurrentAlertsFragment.getAlerts(fragment).size() > 0) {
                SQLiteDatabase database = AlertDatabase.registerListener(CurrentAlertsFragment.getHostActivity(fragment), fragment).getWritableDatabase();
                try {
                    database.execSQL("DELETE FROM Alerts");
                } catch (SQLiteException exception) {
                    exception.printStackTrace();
                }
            }
        }
        // The views are switched so that only the empty view stays visible.
        CurrentAlertsFragment.setAlerts(fragment,new ArrayList<>());
        fragment.alertsLayout.setVisibility(View.GONE);
        CurrentAlertsFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
        CurrentAlertsFragment.getAlertsList(fragment).setVisibility(View.GONE);
        if (CurrentAlertsFragment.getAdapter(fragment) != null) {
            CurrentAlertsFragment.getAdapter(fragment).clear();
            // notify the adapter's observers that the data changed
            CurrentAlertsFragment.getAdapter(fragment).notifyDataSetChanged();
        }
        // The broadcast goes through LocalBroadcastManager, so only receivers in this app
        // registered for "newAlertReceived" get it.
        Intent intent = new Intent("newAlertReceived");
        LocalBroadcastManager.getInstance(CurrentAlertsFragment.getHostActivity(fragment)).sendBroadcast(intent);
    }
}
