/*
 * Listens to the sliding-up panel on the trip report detail screen and reacts only to state
 * changes. Slide offsets are ignored.
 */
package app.trip.detail;

import android.view.View;

import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;

public class ReportPanelStateListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final TripReportDetailFragment fragment;
    public ReportPanelStateListener(TripReportDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override public void onPanelSlide(View panel, float slideOffset) {

    }
    @Override public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        //handle the Status of Panel here
        if(newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            // Once the panel settles collapsed, every expanded report group is closed. Any other
            // new state leaves the groups as they are.
            fragment.collapseAllGroups();
        }
    }
}
