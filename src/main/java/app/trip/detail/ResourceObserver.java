/*
 * Passes each non-null Resource to the fragment's handleTripDetailsResult, and ignores null
 * emissions.
 */
package app.trip.detail;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

public class ResourceObserver implements Observer {

    public final ConsolidateTripFragment fragment;

    public ResourceObserver(ConsolidateTripFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource)o;
        if (resource != null) {
            fragment.handleTripDetailsResult(resource);
        }
    }
}
