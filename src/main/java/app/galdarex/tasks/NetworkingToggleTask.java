/*
 * Runnable that inverts its flag when run, so disabled = true calls
 * PositioningControl.setNetworkingEnabled(false), and false enables networking.
 */
package app.galdarex.tasks;

import com.here.posclient.ext.PositioningControl;

@SuppressWarnings("all")
public class NetworkingToggleTask implements Runnable {
    public final boolean disabled;

    public NetworkingToggleTask(GaldaRexManager galdaRexManager, boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public void run() {
        PositioningControl.setNetworkingEnabled(!this.disabled);
    }
}
