/*
 * Runnable that forwards a GNSS status snapshot, captured at construction, to
 * PosClientLib.handleGnssStatusChanged when run.
 */
package app.galdarex.tasks;

import app.model.GnssStatus;
import com.here.posclient.PosClientLib;

@SuppressWarnings("all")
public class GnssStatusTask implements Runnable {
    public final GnssStatus status;

    public GnssStatusTask(GaldaRexManager galdaRexManager, GnssStatus gnssStatus) {
        this.status = gnssStatus;
    }

    @Override
    public void run() {
        PosClientLib.handleGnssStatusChanged(this.status);
    }
}
