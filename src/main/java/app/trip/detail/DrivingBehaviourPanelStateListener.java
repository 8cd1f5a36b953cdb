/*
 * Collapses all of the owning fragment's expandable groups whenever the sliding panel reaches the
 * COLLAPSED state, and ignores slide offsets.
 */
package app.trip.detail;

import android.view.View;

import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;

public class DrivingBehaviourPanelStateListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final DrivingBehaviourFragment owner;

    public DrivingBehaviourPanelStateListener(DrivingBehaviourFragment owner) {
        this.owner= owner;
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // Only the new state is checked, so the collapse runs on every transition into COLLAPSED,
        // whatever the previous state.
        if(newState==SlidingUpPanelLayout.PanelState.COLLAPSED) {
            owner.collapseAllGroups();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }
}
