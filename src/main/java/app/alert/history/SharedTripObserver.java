/*
 * Forwards a shared trip result to LocationShareFragment.onSharedTripDetailsReceived when the
 * result carries data, after logging the resource.
 */
package app.alert.history;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.SharedTripDetails;
import android.arch.lifecycle.Observer;

import static app.dialog.DebugLog.logDebug;

public class SharedTripObserver implements Observer {
    public final LocationShareFragment fragment;

    public SharedTripObserver(LocationShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource<SharedTripDetails> sharedTripDetailsResource;

        sharedTripDetailsResource = (Resource<SharedTripDetails>) o;

        logDebug(LocationShareFragment.TAG, "sharedTripDetailsResource :" + sharedTripDetailsResource);
        // Status is not checked, so any resource with data is forwarded, and a null resource or
        // null data is dropped.
        if (sharedTripDetailsResource != null && sharedTripDetailsResource.data != null) {
            SharedTripDetails sharedTripDetails = sharedTripDetailsResource.data;

            fragment.onSharedTripDetailsReceived(sharedTripDetails);
        }
    }
}
