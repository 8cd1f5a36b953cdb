/*
 * Observer for the last-five-trips resource: each non-null update is logged with its data under
 * the fragment's tag, then passed to the fragment's trip list handler, and null updates are
 * ignored.
 */
package app.trip.detail;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

import common.util.CommonUtils;

public class LastFiveTripsCallback implements Observer {
    public final TripMapFragment owner;

    public LastFiveTripsCallback(TripMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        if (resource != null) {
            CommonUtils.logWithTag(CommonUtils.generateStringBuilder("getLastFiveTrips : getLastFiveTripsResponseResource data :"), resource.data, TripMapFragment.TAG);
            owner.handleTripListResponse(resource);
        }
    }
}
