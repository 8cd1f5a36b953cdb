/*
 * Ties the zoom toggle to the trip report panel: checking it shows the floating menu before the
 * trip list, and unchecking hides the list first and then the menu.
 */
package app.trip.detail;

import android.view.View;
import android.widget.CompoundButton;

public class ZoomCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final TripReportFragment panelHost;

    public ZoomCheckedChangeListener(TripReportFragment host) {

        this.panelHost = host;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            TripReportFragment.getFloatingMenu(panelHost).setVisibility(View.VISIBLE);
            panelHost.showTripList();
        } else {

            panelHost.hideTripList();
            TripReportFragment.getFloatingMenu(panelHost).setVisibility(View.GONE);
        }
    }
}
