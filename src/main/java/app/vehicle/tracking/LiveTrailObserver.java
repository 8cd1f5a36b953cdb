package app.vehicle.tracking;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.Status;
import com.dalrafen.suzukiconnect.model.gson_response.LiveTripDetails;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;

/**
 * Takes the points of the vehicle's live trip as the route and sends TrackingHandler message 2,
 * which draws them (nothing while no trip runs: a parked car's one point is where it stands) and goes
 * on to tracking.
 */
public class LiveTrailObserver implements Observer<Resource<LiveTripDetails>> {
    public final VehicleTrackingFragment fragment;

    public LiveTrailObserver(VehicleTrackingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<LiveTripDetails> resource) {
        if (resource.status == Status.SUCCESS && "started".equals(resource.data.getTripStatus())) {
            ArrayList<GeoCoordinate> points = new ArrayList<>();
            for (Double[] point : resource.data.getGpsCoordinates()) {
                points.add(new GeoCoordinate(point[0], point[1]));
            }
            fragment.routePoints = points;
        }
        fragment.handler.sendEmptyMessage(2);
    }
}
