/*
 * Applies an unread-alert count to the alert item in MainActivity's options menu. It sets the
 * count text and the circle's visibility inside the item's action view.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class UnreadAlertsUpdater implements Runnable {
    public final int count;
    public final UnreadAlertsLoader owner;

    public UnreadAlertsUpdater(UnreadAlertsLoader owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void run() {
        // Until the options menu exists, menu is null and the update is skipped.
        if (this.owner.activity.menu != null) {
            final MenuItem alertMenuItem = this.owner.activity.menu.findItem(R.id.action_alert);
            TextView tv_alertsCount = alertMenuItem.getActionView().findViewById(R.id.no_of_alerts_TV);
            View v_circle = alertMenuItem.getActionView().findViewById(R.id.alert_circle);
            // For example, count 3 shows "3" with the circle visible. Count 0 clears the text and
            // hides the circle with GONE, so it takes no layout space.
            if (count > 0) {
                tv_alertsCount.setText(String.valueOf(count));
                v_circle.setVisibility(View.VISIBLE);
            } else {
                tv_alertsCount.setText("");
                v_circle.setVisibility(View.GONE);
            }
        }
    }
}
