package app.trip.detail;

import com.dalrafen.suzukiconnect.model.Resource;

import app.util.LogHelper;

public class LastFiveTripsCallback implements b.a.b.l {
    public final TripMapFragment owner;

    public LastFiveTripsCallback(TripMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) {
        // A null resource is dropped without logging. Otherwise the data is logged before the
        // fragment handles the resource, as the full trip list callback does.
        Resource resource = (Resource) o;
        if (resource != null) {
            String tag = TripMapFragment.TAG;
            LogHelper.appendAndLog(LogHelper.newMessage("getLastFiveTrips : getLastFiveTripsResponseResource data :"), resource.data, tag);
            TripMapFragment.handleTripListStatic(owner, resource);
        }
    }
}
