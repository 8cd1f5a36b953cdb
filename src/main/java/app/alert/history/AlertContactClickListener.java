/*
 * Click handler bound to one alert row. When the adapter has a listener, it logs an analytics
 * event and passes the row's AlertInfo to the listener's onAlertDismissed.
 */
package app.alert.history;

import android.view.View;

import app.dialog.AppUtils;
import com.dalrafen.suzukiconnect.model.AlertInfo;

public class AlertContactClickListener implements View.OnClickListener {
    public final AlertAdapter adapter;
    public final AlertInfo alertInfo;

    public AlertContactClickListener(AlertAdapter adapter, AlertInfo alertInfo) {
        this.adapter = adapter;
        this.alertInfo = alertInfo;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap does nothing, not even the analytics event.
        if (adapter.listener != null) {
            AppUtils.logAnalyticsEvent(adapter.context, "User taps on add emergency contact, fills details and clicks on Submit",
                    "SConnect_Android_EmergencyContacts_Add", "Notification");

            adapter.listener.onAlertDismissed(alertInfo);
        }
    }
}
