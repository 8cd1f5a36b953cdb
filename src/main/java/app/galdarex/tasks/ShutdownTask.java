/*
 * Runnable that, while holding the manager's monitor, closes every cellular listener, then every
 * Wi-Fi listener, then every BLE listener, logging the start and end of the shutdown.
 */
package app.galdarex.tasks;

import java.util.ArrayList;
import java.util.Iterator;

import app.galdarex.tasks.ble.BleListener;
import app.galdarex.tasks.cellular.CellularListener;
import app.galdarex.tasks.wifi.WifiListener;
import android.util.Log;

@SuppressWarnings("all")
public class ShutdownTask implements Runnable {
    public final GaldaRexManager manager;

    public ShutdownTask(GaldaRexManager galdaRexManager) {
        this.manager = galdaRexManager;
    }

    @Override
    public void run() {
        // Synchronizing on the manager keeps other code that locks the manager from running while
        // the listeners close.
        synchronized (this.manager) {
            Log.i("odnp.galdarex.GaldaRexManager", "shutdown: begin");
            // Each list is copied before iterating, so a close call that changes the manager's
            // list does not break the loop. An empty list simply closes nothing.
            Iterator it = new ArrayList(this.manager.cellularListeners).iterator();
            while (it.hasNext()) {
                ((CellularListener) it.next()).close();
            }
            it = new ArrayList(this.manager.wifiListeners).iterator();
            while (it.hasNext()) {
                ((WifiListener) it.next()).close();
            }
            it = new ArrayList(this.manager.bleListeners).iterator();
            while (it.hasNext()) {
                ((BleListener) it.next()).close();
            }
            Log.i("odnp.galdarex.GaldaRexManager", "shutdown: end");
        }
    }
}
