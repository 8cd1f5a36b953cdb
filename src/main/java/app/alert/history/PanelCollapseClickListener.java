/*
 * Click handler that sets the LocationShareFragment's sliding panel to COLLAPSED on each click,
 * whatever its current state.
 */
package app.alert.history;

import android.view.View;

import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;

public class PanelCollapseClickListener implements View.OnClickListener {
    public final LocationShareFragment holder;

    public PanelCollapseClickListener(LocationShareFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
}
