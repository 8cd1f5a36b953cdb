/*
 * Runnable that holds one cellular scan result and its completion flag, and hands both to
 * PosClientLib.handleCellularScanResult when run.
 */
package app.galdarex.tasks;

import app.model.CellularScanResult;
import com.here.posclient.PosClientLib;

@SuppressWarnings("all")
public class CellularScanTask implements Runnable {
    /**
     * Passed unchanged as the second argument of handleCellularScanResult.
     */
    public final boolean complete;
    public final CellularScanResult scanResult;

    public CellularScanTask(GaldaRexManager galdaRexManager, CellularScanResult cellularScanResult, boolean complete) {
        this.scanResult = cellularScanResult;
        this.complete = complete;
    }

    @Override
    public void run() {
        PosClientLib.handleCellularScanResult(this.scanResult, this.complete);
    }
}
