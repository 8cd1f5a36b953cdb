/*
 * Background task that submits one upload request through Upload.upload and maps the returned code
 * to a Status.
 */
package app.galdarex.tasks;

import app.model.Status;
import app.model.upload.UploadRequest;
import app.galdarex.background.BackgroundTask;
import android.util.Log;
import com.here.posclient.ext.Upload;

@SuppressWarnings("all")
public class UploadTask extends BackgroundTask<Status> {
    public final UploadRequest request;

    public UploadTask(ManagedTask managedTask, UploadRequest uploadRequest) {
        this.request = uploadRequest;
    }

    @Override
    public void onException(Exception e) {
        Log.w("odnp.galdarex.GaldaRexManager", "upload: onException");
        this.result = Status.InternalError;
    }

    @Override
    public Object call() {
        Log.i("odnp.galdarex.GaldaRexManager", "upload: onRun");
        return Status.fromCode(Upload.upload(this.request));
    }
}
