/*
 * Passes each non-null Resource it observes to the fragment's analytics response handler; null
 * values are ignored.
 */
package app.trip.detail;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

public class TripDetailsObserver implements Observer {
    public final TripMapFragment fragment;

    public TripDetailsObserver(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        final Resource resource = (Resource) o;
        if (resource != null) {
            fragment.handleAnalyticsResponse(resource);
        }
    }
}
