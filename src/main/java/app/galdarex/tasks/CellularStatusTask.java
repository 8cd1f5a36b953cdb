/*
 * Runnable that forwards a cellular status snapshot, captured at construction, to
 * PosClientLib.handleCellularStatusChanged on whichever thread executes it.
 */
package app.galdarex.tasks;

import app.model.CellularStatus;
import com.here.posclient.PosClientLib;

@SuppressWarnings("all")
public class CellularStatusTask implements Runnable {
    public final CellularStatus status;

    public CellularStatusTask(GaldaRexManager galdaRexManager, CellularStatus cellularStatus) {
        this.status = cellularStatus;
    }

    @Override
    public void run() {
        PosClientLib.handleCellularStatusChanged(this.status);
    }
}
