/*
 * Runnable that reports whether the screen is on, captured at construction, to
 * PosClientLib.setScreenState when run.
 */
package app.galdarex.tasks;

import com.here.posclient.PosClientLib;

@SuppressWarnings("all")
public class ScreenStateTask implements Runnable {
    public final boolean screenOn;

    public ScreenStateTask(GaldaRexManager galdaRexManager, boolean screenOn) {
        this.screenOn = screenOn;
    }

    @Override
    public void run() {
        PosClientLib.setScreenState(this.screenOn);
    }
}
