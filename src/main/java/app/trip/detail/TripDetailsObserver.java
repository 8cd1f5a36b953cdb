package app.trip.detail;

import b.a.b.l;

import com.dalrafen.suzukiconnect.model.Resource;

public class TripDetailsObserver implements l {
    public final TripMapFragment fragment;

    public TripDetailsObserver(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {
        final Resource resource = (Resource) o;
        // Null emissions are ignored; only non-null resources reach the fragment's analytics
        // handler.
        if (resource != null) {
            TripMapFragment.handleAnalyticsStatic(fragment, resource);
        }
    }
}
