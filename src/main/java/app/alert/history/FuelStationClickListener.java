/*
 * Handles a tap on the nearby fuel stations link of a low fuel alert. When the adapter has a
 * listener, it logs an analytics event and forwards the alert and its adapter position to
 * onAlertPriority.
 */
package app.alert.history;

import android.view.View;

import app.dialog.AppUtils;
import com.dalrafen.suzukiconnect.model.AlertInfo;

public class FuelStationClickListener implements View.OnClickListener {
    public final AlertAdapter adapter;
    public final AlertInfo alertInfo;
    /**
     * The position is captured when the listener is created, so it is the row's place at bind
     * time, not at tap time.
     */
    public final int position;

    public FuelStationClickListener(AlertAdapter adapter, AlertInfo alertInfo, int position) {
        this.adapter = adapter;
        this.alertInfo = alertInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            AppUtils.logAnalyticsEvent(adapter.context, "User taps on nearby fuel stations link in low fuel alert received in notifications tab",
                    "SConnect_Android_Notifications_NearbyFuel", "Notification");

            adapter.listener.onAlertPriority(alertInfo, position);
        }
    }
}
