/*
 * Shows the TripReportDetailFragment's trip summary while the switch is checked and hides it when
 * unchecked, so the summary follows the current checked state.
 */
package app.trip.detail;

import android.widget.CompoundButton;

/**
 * ReportCheckedChangeListener method
 */
public class ReportCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final TripReportDetailFragment owner;

    public ReportCheckedChangeListener(TripReportDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            owner.showTripSummary();
        } else {
            owner.hideTripSummary();
        }
    }
}
