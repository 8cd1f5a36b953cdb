/*
 * Runnable that clears one kind of stored data in PosClientLib, using the data-type value given at
 * construction.
 */
package app.galdarex.tasks;

import com.here.posclient.PosClientLib;

@SuppressWarnings("all")
public class ClearDataRunnable implements Runnable {
    public final int dataType;

    public ClearDataRunnable(GaldaRexManager galdaRexManager, int i) {
        this.dataType = i;
    }

    @Override
    public void run() {
        PosClientLib.clearData(this.dataType);
    }
}
