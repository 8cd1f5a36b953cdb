/*
 * Collapses every group of the TripDetailFragment's expandable list when its sliding panel reaches
 * COLLAPSED, so the list shows closed groups the next time the panel opens. Other state changes
 * and slide offsets are ignored.
 */
package app.trip.detail;

import android.view.View;

import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;

/**
 * PanelStateListener method
 */
public class PanelStateListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final TripDetailFragment owner;

    public PanelStateListener(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPanelStateChanged(View panel,
                                    SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            TripDetailFragment.collapseAllGroups(owner);
        }
    }

    @Override
    public void onPanelSlide(View view, float v) {

    }
}
