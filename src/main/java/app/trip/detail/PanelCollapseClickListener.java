/*
 * Collapses the DrivingBehaviourFragment's sliding panel on every click, reaching the panel
 * through that fragment's static getSlidingPanel accessor.
 */
package app.trip.detail;

import android.view.View;

import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;

public class PanelCollapseClickListener implements android.view.View.OnClickListener {

    private final DrivingBehaviourFragment panelHost;

    public PanelCollapseClickListener(DrivingBehaviourFragment host) {

        panelHost = host;
    }

    @Override
    public void onClick(View v) {

        DrivingBehaviourFragment.getSlidingPanel(panelHost).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

    }
}
