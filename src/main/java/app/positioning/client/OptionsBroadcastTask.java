/*
 * Broadcasts a pair of current and active PositioningOptions to every listener of a
 * ManualTripCallback under the service's monitor. Each entry's callback is taken as a
 * ListenerProxy, which diffs the pair and posts to its own Handler only if something changed.
 */
package app.positioning.client;

import sdk.positioning.options.PositioningOptions;

public class OptionsBroadcastTask implements Runnable {
    public final PositioningOptions activeOptions;
    public final PositioningOptions currentOptions;
    public final ManualTripCallback service;

    public OptionsBroadcastTask(ManualTripCallback service, PositioningOptions currentOptions, PositioningOptions activeOptions) {
        this.service = service;
        this.currentOptions = currentOptions;
        this.activeOptions = activeOptions;
    }

    @Override
    public void run() {
        synchronized (this.service) {
            for (ManualTripCallback.ListenerEntry entry : this.service.listeners.values()) {
                ((ListenerProxy) ((ManualTripCallback.ProxyListener) entry).callback).notifyOptionsChanged(this.currentOptions, this.activeOptions);
            }
        }
    }
}
