/*
 * Runnable that FailureBroadcastTask posts to a ListenerProxy's Handler; when it runs on that
 * thread it passes the stored LocationError to the listener's onLocationRequestFailed.
 */
package app.positioning.client;

import sdk.positioning.services.status.LocationError;

public class LocationFailedTask implements Runnable {
    public final LocationError error;
    public final ListenerProxy proxy;

    public LocationFailedTask(ListenerProxy proxy, LocationError error) {
        this.proxy = proxy;
        this.error = error;
    }

    @Override
    public void run() {
        this.proxy.listener.onLocationRequestFailed(this.error);
    }
}
