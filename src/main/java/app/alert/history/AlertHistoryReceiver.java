package app.alert.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlertHistoryReceiver extends BroadcastReceiver {

    public final AlertHistoryFragment fragment;

    public AlertHistoryReceiver(AlertHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any alert row change reloads the alerts from the database.
        fragment.onEvent(15, 1, null);
    }
}
