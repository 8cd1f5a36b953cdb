/*
 * Stops a running playback on tap. It restores the move-vehicle view, removes the location marker
 * from the map, cancels the next scheduled position update and clears the handler so playback can
 * start again.
 */
package app.trip.detail;

import android.view.View;

public class StopPlayClickListener implements View.OnClickListener {
    public final TripMapFragment fragment;

    public StopPlayClickListener(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when playback is not running or the map is not available.
        if (TripMapFragment.getPlaybackHandler(fragment) != null && TripMapFragment.getMap(fragment) != null) {
            TripMapFragment.getMoveVehicleView(fragment).setVisibility(View.VISIBLE);
            TripMapFragment.getStopVehicleView(fragment).setVisibility(View.GONE);

            TripMapFragment.getMap(fragment).removeMapObject(TripMapFragment.getLocationMarker(fragment));
            TripMapFragment.setLocationMarker(fragment, null);

            if (TripMapFragment.getPlaybackTask(fragment) != null)
                TripMapFragment.getPlaybackHandler(fragment).removeCallbacks(TripMapFragment.getPlaybackTask(fragment).updateRunnable);

            TripMapFragment.setPlaybackHandler(fragment, null);
        }
    }
}
