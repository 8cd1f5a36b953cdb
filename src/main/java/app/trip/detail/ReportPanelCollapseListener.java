package app.trip.detail;

import android.view.View;

import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;

/**
 * on panel collapse function
 */
public class ReportPanelCollapseListener implements View.OnClickListener {

    public final TripDetailFragment2 owner;

    public ReportPanelCollapseListener(TripDetailFragment2 owner) {
        this.owner = owner;
    }

    /**
     * Collapses TripDetailFragment2's sliding panel on click, whatever state it is in.
     */
    @Override
    public void onClick(View v) {
        owner.getSlidingPanel().setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
}
