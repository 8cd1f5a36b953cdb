/*
 * Background task that calls PosClientLib.clearData with the fixed value 265 and yields no result
 * value.
 */
package app.galdarex.tasks;

import app.galdarex.background.BackgroundTask;
import com.here.posclient.PosClientLib;

@SuppressWarnings("all")
public class ClearDataTask extends BackgroundTask<Void> {
    public ClearDataTask(GaldaRexManager galdaRexManager) {
    }

    @Override
    public Object call() {
        PosClientLib.clearData(265);
        return null;
    }
}
