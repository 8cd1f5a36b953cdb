/*
 * Background task that registers a supplied cell manager with the shared manager's component
 * registry and yields TRUE once the registration call returns.
 */
package app.galdarex.tasks;

import android.util.Log;

import app.galdarex.background.BackgroundTask;
import app.galdarex.cell.CellManager;

@SuppressWarnings("all")
public class CellManagerTask extends BackgroundTask<Boolean> {
    public final CellManager cellManager;
    public final GaldaRexManager manager;

    public CellManagerTask(GaldaRexManager galdaRexManager, CellManager cellManager) {
        this.manager = galdaRexManager;
        this.cellManager = cellManager;
    }

    @Override
    public void onException(Exception e) {
        Log.e("odnp.galdarex.GaldaRexManager", String.format("setCellManager: error: %s", Log.getStackTraceString(e)));
        this.result = Boolean.FALSE;
    }

    @Override
    public Object call() {
        // The second argument is true here, whereas InitializeTask registers its platform cell
        // manager with false.
        this.manager.componentRegistry.register(this.cellManager, true);
        return Boolean.TRUE;
    }
}
