/*
 * Sends one LocationError to every listener registered with a ManualTripCallback, walking the
 * listener map while holding the service's monitor.
 */
package app.positioning.client;

import sdk.positioning.services.status.LocationError;

public class FailureBroadcastTask implements Runnable {
    public final LocationError error;
    public final ManualTripCallback service;

    public FailureBroadcastTask(ManualTripCallback service, LocationError error) {
        this.service = service;
        this.error = error;
    }

    @Override
    public void run() {
        synchronized (this.service) {
            for (ManualTripCallback.ListenerEntry entry : this.service.listeners.values()) {
                ListenerProxy listenerProxy = (ListenerProxy) ((ManualTripCallback.ProxyListener) entry).callback;
                // Posting instead of calling directly makes the listener callback run on the
                // Looper chosen when its ListenerProxy was built.
                listenerProxy.handler.post(new LocationFailedTask(listenerProxy, this.error));
            }
        }
    }
}
