/*
 * Accepts slide and state events from a SlidingUpPanelLayout panel and does nothing with them; the
 * owner passed to the constructor is not stored.
 */
package app.alert.history;

import android.view.View;

import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;

public class DashboardPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    public DashboardPanelSlideListener(ParentFragment owner) {
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
    }
}
