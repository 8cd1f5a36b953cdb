/*
 * Refreshes a current-alerts screen whenever a broadcast arrives. The receiver keeps the fragment
 * it was built with and ignores the intent's contents.
 */
package app.alert.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlertBroadcastReceiver extends BroadcastReceiver {

    public final CurrentAlertsFragment fragment;

    public AlertBroadcastReceiver(CurrentAlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CurrentAlertsFragment.fetchAlertsOf(fragment);
    }
}
