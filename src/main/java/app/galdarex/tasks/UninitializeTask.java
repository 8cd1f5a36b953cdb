/*
 * Background task that tears down the positioning stack only when initialized is true. It first
 * uninitialises PosClientLib, then closes the network, registry, alarm, API repository, collector
 * and location adaptations, and finally unsubscribes from uploads.
 */
package app.galdarex.tasks;

import app.galdarex.background.BackgroundTask;
import android.util.Log;
import com.here.posclient.PosClientLib;
import com.here.posclient.ext.Upload;

@SuppressWarnings("all")
public class UninitializeTask extends BackgroundTask<Void> {
    public final GaldaRexManager manager;

    public UninitializeTask(GaldaRexManager galdaRexManager) {
        this.manager = galdaRexManager;
    }

    @Override
    public Object call() {
        Log.d("odnp.galdarex.GaldaRexManager", "uninitialize: onRun");
        // When init failed, InitializeTask already closed the adaptations and left this flag
        // false, so this teardown is skipped.
        if (this.manager.initialized.get()) {
            PosClientLib.uninit();
            this.manager.networkAdapter.close();
            this.manager.componentRegistry.close();
            this.manager.alarmManager.close();
            this.manager.apiRepository.close();
            this.manager.dataCollector.close();
            this.manager.locationService.close();
            Upload.unsubscribe();
        }
        return null;
    }
}
