/*
 * Panel slide listener that ignores every slide and every state change. Its constructor takes the
 * fragment but keeps no reference, so it holds no state.
 */
package app.alert.history;

import android.view.View;

import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;

public class NoOpPanelListener implements SlidingUpPanelLayout.PanelSlideListener {

    public NoOpPanelListener(LocationShareFragment holder) {
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

    }
}
