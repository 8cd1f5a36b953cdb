/*
 * Reacts to each vehicle-location result by moving the fragment's shared map and posting the
 * coordinates to the fragment's geocode handler.
 */
package app.vehicle.tracking;

import android.arch.lifecycle.Observer;
import android.os.Message;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.GetVehicleLocationResponse;
import com.google.android.gms.maps.model.LatLng;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;

/**
 * Centres the map closely on the vehicle's current position and hands it to the GeocodeHandler, whose
 * reply (message 23) fills the address line.
 */
public class VehiclePositionObserver implements Observer<Resource<GetVehicleLocationResponse>> {
    public final VehicleTrackingFragment fragment;

    public VehiclePositionObserver(VehicleTrackingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<GetVehicleLocationResponse> resource) {
        // Results with no data or a response code other than 200 are ignored, so the map keeps its
        // last position.
        if (resource.data != null && resource.data.getResponseCode() == 200) {
            // Index 0 is read as latitude and index 1 as longitude for both GeoCoordinate and
            // LatLng.
            double[] position = resource.data.getData();
            fragment.map.setCenter(new GeoCoordinate(position[0], position[1]), Map.Animation.NONE);
            fragment.map.setZoomLevel(13, Map.Animation.NONE);
            // The message has what 0 and the LatLng as obj.
            Message.obtain(fragment.geocodeHandler, 0, new LatLng(position[0], position[1])).sendToTarget();
        }
    }
}
