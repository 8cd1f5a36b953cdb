/*
 * Ends playback on the UI. It shows the move-vehicle view, hides the stop-vehicle view and clears
 * the playback handler, which PlayClickListener requires to be null before starting again.
 */
package app.trip.detail;

import android.view.View;

public class PlaybackStopRunnable implements Runnable {
    public final TripMapFragment.PlaybackTask task;

    public PlaybackStopRunnable(TripMapFragment.PlaybackTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Stop playback
        TripMapFragment.getStopVehicleView(task.fragment).setVisibility(View.GONE);
        TripMapFragment.getMoveVehicleView(task.fragment).setVisibility(View.VISIBLE);
        TripMapFragment.setPlaybackHandler(task.fragment, null);
    }
}
