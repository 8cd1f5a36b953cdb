/*
 * Background task that stores one alert through the AlertDatabase instance of the fragment's host
 * activity. Afterwards it posts an AlertBroadcaster to that activity's UI thread so listeners
 * learn of the change.
 */
package app.alert.history;

import com.dalrafen.suzukiconnect.model.AlertInfo;

import app.alerts.storage.AlertDatabase;

/*
* Alert Runnable task to update the content
* */
public class AlertDispatcher implements Runnable {

    public final CurrentAlertsFragment fragment;
    public final AlertInfo alert;

    public AlertDispatcher(CurrentAlertsFragment fragment, AlertInfo alertInfo) {
        this.fragment = fragment;
        this.alert = alertInfo;
    }

    @Override
    public void run() {

        AlertDatabase.getInstance(CurrentAlertsFragment.getHostActivity(fragment)).updateAlert(alert);

        // Without a host activity the alert is still stored, but no broadcast is sent.
        if (CurrentAlertsFragment.getHostActivity(fragment) != null)
            CurrentAlertsFragment.getHostActivity(fragment).runOnUiThread(new AlertBroadcaster(this));
    }
}
