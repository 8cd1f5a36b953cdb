/*
 * Collapses the TripDetailFragment's sliding-up panel on any click, whatever state it is in,
 * reaching the panel through the fragment's static accessor.
 */
package app.trip.detail;

import android.view.View;

import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;

/**
 * DetailsPanelCollapseListener method
 */
public class DetailsPanelCollapseListener implements View.OnClickListener {

    public final TripDetailFragment owner;

    public DetailsPanelCollapseListener(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TripDetailFragment.getSlidingPanel(owner).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
}
