/*
 * When the popup window closes, calls clearAnalyticsReady on the owning trip map fragment.
 */
package app.trip.detail;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final TripMapFragment owner;

    public PopupDismissListener(TripMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        TripMapFragment.clearAnalyticsReady(owner);
    }
}
