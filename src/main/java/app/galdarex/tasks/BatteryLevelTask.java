/*
 * Runnable that carries a battery level fixed at construction and passes it to
 * PosClientLib.setBatteryLevel on whichever thread runs it.
 */
package app.galdarex.tasks;

import com.here.posclient.PosClientLib;

@SuppressWarnings("all")
public class BatteryLevelTask implements Runnable {
    public final int level;

    public BatteryLevelTask(GaldaRexManager galdaRexManager, int i) {
        this.level = i;
    }

    @Override
    public void run() {
        PosClientLib.setBatteryLevel(this.level);
    }
}
