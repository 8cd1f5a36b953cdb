package app.trip.detail;

import com.dalrafen.suzukiconnect.model.Resource;

public class TripsResourceCallback implements b.a.b.l {
    public final TripMapFragment owner;

    public TripsResourceCallback(TripMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) {
        Resource res = (Resource) o;
        // Null resources are ignored. Others go to the same handler as the last-five-trips
        // callback, but without logging.
        if (res != null) {
            TripMapFragment.handleTripListStatic(owner, res);
        }
    }
}
