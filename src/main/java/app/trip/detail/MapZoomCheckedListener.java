/*
 * Toggles between two map modes from a checked switch. Checked zooms out to level 11, shows the
 * floating menu and trip summary, hides the trip count and stops playback. Unchecked zooms in to
 * level 13, reverses those visibilities and starts playback.
 */
package app.trip.detail;

import android.view.View;
import android.widget.CompoundButton;

public class MapZoomCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TripMapFragment fragment;

    public MapZoomCheckedListener(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            // The zoom is skipped while the map is null, but the views and playback still change.
            if (TripMapFragment.getMap(fragment) != null) {
                TripMapFragment.getMap(fragment).setZoomLevel(11.0);
            }
            TripMapFragment.getTripCountText(fragment).setVisibility(View.GONE);
            TripMapFragment.getFloatingMenu(fragment).setVisibility(View.VISIBLE);
            TripMapFragment.getTripSummaryText(fragment).setVisibility(View.VISIBLE);
            fragment.stopPlayback();
        } else {
            if (TripMapFragment.getMap(fragment) != null) {
                TripMapFragment.getMap(fragment).setZoomLevel(13.0);
            }
            TripMapFragment.getFloatingMenu(fragment).setVisibility(View.GONE);
            TripMapFragment.getTripCountText(fragment).setVisibility(View.VISIBLE);
            TripMapFragment.getTripSummaryText(fragment).setVisibility(View.GONE);
            fragment.startPlayback();
        }
    }
}
