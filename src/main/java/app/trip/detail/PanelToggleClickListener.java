package app.trip.detail;

import android.view.View;

/**
 * Toggles the analytics panel. A loaded state clears the flag, otherwise analytics or the date
 * picker is shown.
 */
public class PanelToggleClickListener implements android.view.View.OnClickListener {

    private final TripMapFragment panel;

    public PanelToggleClickListener(TripMapFragment panel) {
        this.panel = panel;

    }

    @Override
    public void onClick(View view) {

        if (TripMapFragment.isAnalyticsLoaded(panel)) {

            TripMapFragment.resetAnalyticsFlag(panel);
        } else {

            TripMapFragment.showAnalyticsOrDatePicker(panel);
        }
    }
}
