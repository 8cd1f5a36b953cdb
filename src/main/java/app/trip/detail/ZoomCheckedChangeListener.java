package app.trip.detail;

import android.view.View;
import android.widget.CompoundButton;

public class ZoomCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final TripMapFragment panelHost;

    public ZoomCheckedChangeListener(TripMapFragment host) {

        this.panelHost = host;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The floating menu is made visible before the trip list is shown. On uncheck, the list is
        // hidden before the menu.
        if (isChecked) {
            TripMapFragment.getFloatingMenu(panelHost).setVisibility(View.VISIBLE);
            TripMapFragment.showTripList(panelHost);
        } else {

            TripMapFragment.hideTripList(panelHost);
            TripMapFragment.getFloatingMenu(panelHost).setVisibility(View.GONE);
        }
    }
}
