package app.trip.detail;

import android.view.View;

import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;

/**
 * on panel collapse function
 */
public class ReportPanelCollapseListener implements View.OnClickListener {

    public final TripReportDetailFragment owner;

    public ReportPanelCollapseListener(TripReportDetailFragment owner) {
        this.owner = owner;
    }

    /**
     * Collapses TripReportDetailFragment's sliding panel on click, whatever state it is in.
     */
    @Override
    public void onClick(View v) {
        owner.getSlidingPanel().setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
}
