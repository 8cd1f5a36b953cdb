package app.geofence.ui;

/**
 * Sets the edit screen's slider to the stored radius once the view is built.
 */
public class UpdateRadiusRunnable implements Runnable {

    public final GeofenceFragment fragment;

    public UpdateRadiusRunnable(GeofenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateSeekBarProgress(fragment.seekBar, (int) fragment.geoFenceResponse.getRadius());
    }
}
