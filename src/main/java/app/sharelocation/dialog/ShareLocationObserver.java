/*
 * Routes a share-location result. Data goes straight to handleShareUrlDetails on the dialog. A
 * result with no body posts message 1 carrying the resource's message text to the dialog's
 * handler, and a null resource is ignored.
 */
package app.sharelocation.dialog;

import android.os.Message;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ShareLocationURLDetails;

public class ShareLocationObserver implements
        Observer<Resource<ShareLocationURLDetails>> {
    public final ShareLocationDialog fragment;

    public ShareLocationObserver(ShareLocationDialog shareLocationDialog) {
        this.fragment = shareLocationDialog;
    }

    @Override
    public void onChanged(Resource<ShareLocationURLDetails> tripStatusResource) {
        if (tripStatusResource != null) {
            if (tripStatusResource.data != null) {
                fragment.handleShareUrlDetails(tripStatusResource.data);
            } else {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = tripStatusResource.message;
                fragment.handler.sendMessage(message);
            }
        }
    }
}
