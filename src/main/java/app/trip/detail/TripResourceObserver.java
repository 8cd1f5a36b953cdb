package app.trip.detail;

import com.dalrafen.suzukiconnect.model.Resource;

public class TripResourceObserver implements b.a.b.l {

    private final TripMapFragment fragment;

    public TripResourceObserver(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {

        Resource result;

        result = (Resource) o;

        // Null results are dropped. Any other value must be a Resource, or the cast throws.
        if (result != null) {

            TripMapFragment.deliverTrajectoryResult(fragment, result);
        }
    }
}
