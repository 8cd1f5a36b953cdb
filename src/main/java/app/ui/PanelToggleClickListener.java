/*
 * On a click, moves a SlidingUpPanelLayout to another state. It does nothing while the panel is
 * disabled or touch is off.
 */
package app.ui;

import android.view.View;

import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;

/**
 * Expands or collapses the panel if its state allows
 */
public class PanelToggleClickListener implements View.OnClickListener {
    public final SlidingUpPanelLayout panel;

    public PanelToggleClickListener(SlidingUpPanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.isEnabled() && panel.isTouchEnabled()) {

            // An expanded or anchored panel collapses. From any other state, the panel opens to
            // the anchor when the anchor point is below 1.0 (for example 0.7) and expands fully
            // when it is 1.0 or more.
            if (SlidingUpPanelLayout.getSlideState(panel) == SlidingUpPanelLayout.PanelState.EXPANDED ||
                    SlidingUpPanelLayout.getSlideState(panel) == SlidingUpPanelLayout.PanelState.ANCHORED) {
                panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else if ( SlidingUpPanelLayout.getAnchorPoint(panel) < 1.0f) {
                panel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            } else {
                panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }
    }
}
