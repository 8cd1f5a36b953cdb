/*
 * On each click, resets the trip report's analytics flag when analytics are loaded, and otherwise
 * asks the fragment to show analytics or a date picker.
 */
package app.trip.detail;

import android.view.View;

public class PanelToggleClickListener implements android.view.View.OnClickListener {

    private final TripReportFragment panel;

    public PanelToggleClickListener(TripReportFragment panel) {
        this.panel = panel;

    }

    @Override
    public void onClick(View view) {

        if (TripReportFragment.isAnalyticsLoaded(panel)) {

            TripReportFragment.resetAnalyticsFlag(panel);
        } else {

            panel.showAnalyticsOrDatePicker();
        }
    }
}
