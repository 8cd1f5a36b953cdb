/*
 * Runnable that a ListenerProxy's Handler executes to pass one Location to the wrapped listener's
 * onLocationChanged on that Handler's thread.
 */
package app.positioning.client;

import android.location.Location;

public class LocationChangedTask implements Runnable {
    public final Location location;
    public final ListenerProxy proxy;

    public LocationChangedTask(ListenerProxy proxy, Location location) {
        this.proxy = proxy;
        this.location = location;
    }

    @Override
    public void run() {
        this.proxy.listener.onLocationChanged(this.location);
    }
}
