/*
 * Runnable that cancels an in-progress upload through Upload.cancelUpload when run.
 */
package app.galdarex.tasks;

import com.here.posclient.ext.Upload;

@SuppressWarnings("all")
public class UploadCancelTask implements Runnable {
    public UploadCancelTask(ManagedTask managedTask) {
    }

    @Override
    public void run() {
        Upload.cancelUpload();
    }
}
