/*
 * Runs one timer update for the fragment; updateTimer posts the fragment's task again a second
 * later, which forms the tick loop.
 */
package app.parking.photo;

public class TickRunnable implements Runnable {
    public final FindMyCarFragment fragment;

    public TickRunnable(FindMyCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FindMyCarFragment.updateTimer(fragment);
    }
}
