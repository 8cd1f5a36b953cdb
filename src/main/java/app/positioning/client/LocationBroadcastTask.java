/*
 * Hands one Location to every entry of a ManualTripCallback's listener map through
 * deliverLocation. It holds the service's monitor, the same lock the failure and options
 * broadcasts take.
 */
package app.positioning.client;

import android.location.Location;

public class LocationBroadcastTask implements Runnable {
    public final Location location;
    public final ManualTripCallback service;

    public LocationBroadcastTask(ManualTripCallback service, Location location) {
        this.service = service;
        this.location = location;
    }

    @Override
    public void run() {
        synchronized (this.service) {
            for (ManualTripCallback.ListenerEntry entry : this.service.listeners.values()) {
                ((ManualTripCallback.ProxyListener) entry).deliverLocation(this.location);
            }
        }
    }
}
