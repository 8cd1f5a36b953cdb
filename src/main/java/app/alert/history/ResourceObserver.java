/*
 * Turns each API Resource into a message for AboutFragment's handler: code 0 with the data when
 * data is present, otherwise code 1 with the resource's message.
 */
package app.alert.history;

import android.arch.lifecycle.Observer;
import android.os.Message;

import com.dalrafen.suzukiconnect.model.Resource;

public class ResourceObserver implements Observer {

    public final AboutFragment hostStatus;

    public ResourceObserver(AboutFragment aboutFragment) {
        hostStatus = aboutFragment;
    }

    @Override
    public void onChanged(Object apiResource) {
        // A null emission is dropped without sending any message.
        if (apiResource != null) {
            Resource apiResourceObject = (Resource) apiResource;
            if (apiResourceObject.data != null) {
                Message aboutAppData = Message.obtain();
                aboutAppData.what = 0;
                aboutAppData.obj = apiResourceObject.data;
                hostStatus.handler.sendMessage(aboutAppData);
            } else {
                Message exception = Message.obtain();
                exception.what = 1;
                exception.obj = apiResourceObject.message;
                hostStatus.handler.sendMessage(exception);
                // On the error path the message is queued first, then refreshStoredDetails runs at
                // once on the calling thread.
                AboutFragment.refreshStoredDetails(hostStatus);
            }
        }
    }
}
