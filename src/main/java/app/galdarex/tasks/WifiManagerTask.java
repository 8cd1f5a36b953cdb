/*
 * Background task that registers a supplied Wi-Fi manager with the shared manager's component
 * registry and yields TRUE once the registration call returns.
 */
package app.galdarex.tasks;

import android.util.Log;

import app.galdarex.background.BackgroundTask;
import app.galdarex.wifi.WifiManager;

@SuppressWarnings("all")
public class WifiManagerTask extends BackgroundTask<Boolean> {
    public final GaldaRexManager manager;
    public final WifiManager wifiManager;

    public WifiManagerTask(GaldaRexManager galdaRexManager, WifiManager wifiManager) {
        this.manager = galdaRexManager;
        this.wifiManager = wifiManager;
    }

    @Override
    public void onException(Exception e) {
        Log.e("odnp.galdarex.GaldaRexManager", String.format("setWifiManager: error: %s", Log.getStackTraceString(e)));
        this.result = Boolean.FALSE;
    }

    @Override
    public Object call() {
        // The second argument is true here, whereas InitializeTask registers its platform Wi-Fi
        // manager with false.
        this.manager.componentRegistry.register(this.wifiManager, true);
        return Boolean.TRUE;
    }
}
