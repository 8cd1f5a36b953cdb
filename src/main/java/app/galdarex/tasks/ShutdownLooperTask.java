/*
 * Runnable that quits the manager's looper when run, so messages still queued on that looper are
 * no longer processed.
 */
package app.galdarex.tasks;

@SuppressWarnings("all")
public class ShutdownLooperTask implements Runnable {
    public final GaldaRexManager manager;

    public ShutdownLooperTask(GaldaRexManager galdaRexManager) {
        this.manager = galdaRexManager;
    }

    @Override
    public void run() {
        this.manager.looper.quit();
    }
}
