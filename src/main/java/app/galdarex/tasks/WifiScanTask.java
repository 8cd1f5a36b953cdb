/*
 * Runnable that holds one Wi-Fi scan, made of its time, its result array and two flags, and passes
 * all four to PosClientLib.handleWifiScanResult in that order when run.
 */
package app.galdarex.tasks;

import app.model.WifiScanResult;
import com.here.posclient.PosClientLib;

@SuppressWarnings("all")
public class WifiScanTask implements Runnable {
    /**
     * The primary and secondary flags are forwarded as given, as the third and fourth arguments.
     */
    public final boolean primary;
    public final boolean secondary;
    public final long scanTime;
    /**
     * The array reference is kept as passed in, so changes made to it before the task runs are
     * what PosClientLib receives.
     */
    public final WifiScanResult[] results;

    public WifiScanTask(GaldaRexManager galdaRexManager, long scanTime, WifiScanResult[] results, boolean primary, boolean secondary) {
        this.scanTime = scanTime;
        this.results = results;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void run() {
        PosClientLib.handleWifiScanResult(this.scanTime, this.results, this.primary, this.secondary);
    }
}
