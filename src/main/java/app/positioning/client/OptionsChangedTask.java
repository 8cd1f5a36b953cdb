/*
 * Runnable that ListenerProxy posts to its Handler once it has found a non-empty options diff;
 * running it passes that ConsolidatedTrajectoryCallback to the listener's onOptionsChanged.
 */
package app.positioning.client;

import sdk.positioning.services.location.ConsolidatedTrajectoryCallback;

public class OptionsChangedTask implements Runnable {
    public final ConsolidatedTrajectoryCallback options;
    public final ListenerProxy proxy;

    public OptionsChangedTask(ListenerProxy proxy, ConsolidatedTrajectoryCallback options) {
        this.proxy = proxy;
        this.options = options;
    }

    @Override
    public void run() {
        this.proxy.listener.onOptionsChanged(this.options);
    }
}
