/*
 * Collapses the fragment's sliding up panel when the bound view is tapped, whatever state the
 * panel is in.
 */
package app.alert.history;

import android.view.View;

import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;

public class TripTrackingPanelClickListener implements View.OnClickListener {
    public final ParentFragment fragment;

    public TripTrackingPanelClickListener(ParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
}
