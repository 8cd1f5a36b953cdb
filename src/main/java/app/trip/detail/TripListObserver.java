package app.trip.detail;

import b.a.b.l;

import com.dalrafen.suzukiconnect.model.Resource;

public class TripListObserver implements l {
    public final TripMapFragment fragment;

    public TripListObserver(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {
        final Resource resource = (Resource) o;
        // Null emissions are skipped; only non-null resources reach the trip details handler.
        if (resource != null) {
            TripMapFragment.handleTripDetailsStatic(fragment, resource);
        }
    }
}
