/*
 * Observer that forwards each non-null trip resource to the trip map fragment's list handler;
 * unlike the last-five-trips observer, it logs nothing.
 */
package app.trip.detail;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

public class TripsResourceCallback implements Observer {
    public final TripMapFragment owner;

    public TripsResourceCallback(TripMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        Resource res = (Resource) o;
        if (res != null) {
            owner.handleTripListResponse(res);
        }
    }
}
