/*
 * Passes a trip status result that has data to the dialog's handleTripStatus. A null resource or
 * one without data is ignored and no error message is shown.
 */
package app.sharelocation.dialog;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.TripStatus;

public class TripStatusObserver implements
        Observer<Resource<TripStatus>> {
    public final ShareLocationDialog fragment;

    public TripStatusObserver(ShareLocationDialog shareLocationDialog) {
        this.fragment = shareLocationDialog;
    }

    @Override
    public void onChanged(Resource<TripStatus> tripStatusResource) {
        if (tripStatusResource != null) {
            if (tripStatusResource.data != null) {
                fragment.handleTripStatus(tripStatusResource.data);
            }
        }
    }
}
