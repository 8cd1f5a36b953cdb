/*
 * Runs fragment updates on the given looper for two message codes; any other code is ignored.
 */
package app.alert.history;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class AlertsMessageHandler extends Handler {

    public final CurrentAlertsFragment fragment;

    public AlertsMessageHandler(CurrentAlertsFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) { // show the error message
            CurrentAlertsFragment.dismissProgressOf(fragment);
            CurrentAlertsFragment.showMessageOf(fragment, (String) msg.obj, false);
        } else if (msg.what == 1) { // filter the alerts by the given value
            // msg.obj must hold an Integer here; the cast unboxes it and would fail on another
            // type or on null.
            int value = (int) msg.obj;
            CurrentAlertsFragment.filterAlertsOf(fragment, value);
            CurrentAlertsFragment.updateEmptyStateOf(fragment, true);
        }
    }
}
