/*
 * Background task that registers a supplied BLE manager with the shared manager's component
 * registry and yields TRUE once the registration call returns.
 */
package app.galdarex.tasks;

import android.util.Log;

import app.galdarex.background.BackgroundTask;
import app.galdarex.ble.BleManager;

@SuppressWarnings("all")
public class BleManagerTask extends BackgroundTask<Boolean> {
    public final BleManager bleManager;
    public final GaldaRexManager manager;

    public BleManagerTask(GaldaRexManager galdaRexManager, BleManager bleManager) {
        this.manager = galdaRexManager;
        this.bleManager = bleManager;
    }

    @Override
    public void onException(Exception e) {
        Log.e("odnp.galdarex.GaldaRexManager", String.format("setBleManager: error: %s", Log.getStackTraceString(e)));
        this.result = Boolean.FALSE;
    }

    @Override
    public Object call() {
        // The second argument is true here, whereas InitializeTask registers its platform managers
        // with false.
        this.manager.componentRegistry.register(this.bleManager, true);
        return Boolean.TRUE;
    }
}
