/*
 * Forwards each non-null Resource it observes to the fragment's trip details response handler and
 * ignores null values.
 */
package app.trip.detail;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

public class TripListObserver implements Observer {
    public final TripMapFragment fragment;

    public TripListObserver(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        final Resource resource = (Resource) o;
        if (resource != null) {
            fragment.handleTripDetailsResponse(resource);
        }
    }
}
