/*
 * On every broadcast it receives, whatever the action, it makes the held MainActivity reload its
 * unread alerts through loadUnreadAlerts.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class ActivityRefreshReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public ActivityRefreshReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadUnreadAlerts();
    }
}
