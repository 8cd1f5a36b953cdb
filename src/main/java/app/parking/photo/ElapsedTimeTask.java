/*
 * Each run refreshes the fragment's elapsed parking time, and that refresh re-posts the fragment's
 * task a second later.
 */
package app.parking.photo;

public class ElapsedTimeTask implements Runnable {
    public final ParkingPhotoFragment fragment;

    public ElapsedTimeTask(ParkingPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ParkingPhotoFragment.updateElapsedTime(fragment);
    }
}
