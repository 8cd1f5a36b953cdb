/*
 * Background task that registers a supplied GNSS manager with the shared manager's component
 * registry and yields TRUE once the registration call returns.
 */
package app.galdarex.tasks;

import android.util.Log;

import app.galdarex.background.BackgroundTask;
import app.galdarex.gnss.GnssManager;

@SuppressWarnings("all")
public class GnssManagerTask extends BackgroundTask<Boolean> {
    public final GnssManager gnssManager;
    public final GaldaRexManager manager;

    public GnssManagerTask(GaldaRexManager galdaRexManager, GnssManager gnssManager) {
        this.manager = galdaRexManager;
        this.gnssManager = gnssManager;
    }

    @Override
    public void onException(Exception e) {
        Log.e("odnp.galdarex.GaldaRexManager", String.format("setGnssManager: error: %s", Log.getStackTraceString(e)));
        this.result = Boolean.FALSE;
    }

    @Override
    public Object call() {
        // The second argument is true here, whereas InitializeTask registers its platform GNSS
        // manager with false.
        this.manager.componentRegistry.register(this.gnssManager, true);
        return Boolean.TRUE;
    }
}
