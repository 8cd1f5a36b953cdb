/*
 * Forwards a live-trip status to the fragment when data arrives, and otherwise reports a server
 * error.
 */
package app.alert.history;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.TripStatus;

public class TripStatusObserver implements android.arch.lifecycle.Observer {

    public final ManualTripFragment fragment;

    public TripStatusObserver(ManualTripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        // A null resource and a resource without data take the same path: code 1, which
        // ManualTripHandler turns into hiding progress and showing a server-error toast.
        if (resource != null) {
            Object data = resource.data;
            if (data != null) {
                fragment.onLiveTripStatusReceived((TripStatus) data);
                return;
            }
        }
        // 1: error communicating with the server
        fragment.handler.sendEmptyMessage(1);
    }
}
